/*
 * Loads a theme from a folder of files at basePath. description.xml gives the title, author and
 * version. Images are found by a resolved folder and file name, trying each suffix in turn.
 * setCallback and applyTheme do nothing. loadThemeInfo sets mType to 2 whether or not anything was
 * read, and hasImage and loadImage pass mType to the folder and name resolution.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlThemeLoader extends ThemeIcons {

    /**
     * Order matters: loadImage returns the first suffix that exists, so "x.png" wins over
     * "x.jpg" and "x.9.png".
     */
    private String[] imageSuffixes = new String[] { ".png", ".jpg", ".9.png" };

    public XmlThemeLoader(Context context, String themeId) {
        super(context, themeId);
    }
    
    
    /**
     * Walks the document's events. For each title, author or version start tag, matched in any
     * case and at any depth, it takes the text. A repeated tag overwrites the earlier value.
     * nextText throws on an element holding child tags, and the catch then ends the parse, keeping
     * the fields read so far.
     */
    private void parseDescription(InputStream in) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // The stream is decoded as UTF-8.
            parser.setInput(in, "utf-8");
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase("title")) {
                            appName = parser.nextText();
                        } else if (name.equalsIgnoreCase("author")) {
                            author = parser.nextText();
                        } else if (name.equalsIgnoreCase("version")) {
                            version = parser.nextText();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // After nextText the parser stands on that element's end tag, and next moves past
                // it.
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setCallback(ThemeCallback callback) {

    }

    @Override
    public void applyTheme(String themeId, boolean applyAll) {

    }

    @Override
    public void loadThemeInfo() {
        File f = new File(basePath);
        // Without a directory nothing is parsed, and the name, author and version keep their
        // values.
        if (f.isDirectory()) {
            InputStream in = null;
            try {
                in = new FileInputStream(basePath + "/description.xml");
                parseDescription(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Set even when the folder or description was missing.
        mType = 2;
    }

    @Override
    public boolean hasImage(String folder, String name) {
        // Looks where loadImage looks: in the resolved folder, for each suffix.
        String folderPath = resolveFolder(folder, mType);
        String path = resolveFileName(name, mType);
        for (int i = 0; i < imageSuffixes.length; i++) {
            if (FileUtils.findFile(basePath + "/" + folderPath, path + imageSuffixes[i]) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Bitmap loadImage(String folder, String name) {
        String folderPath = resolveFolder(folder, mType);
        String path = resolveFileName(name, mType);
        FileInputStream imageStream = null;
        Bitmap bm = null;
        for (int i = 0; i < imageSuffixes.length; i++) {
            // findFile returns null when no such file is in the folder.
            String filePath = FileUtils.findFile(basePath + "/" + folderPath, path
                    + imageSuffixes[i]);
            if (filePath != null) {
                try {   
                    imageStream = new FileInputStream(filePath);
                    if (imageStream != null) {
                        bm = BitmapFactory.decodeStream(imageStream);
                    }
                    // Returns on the first file found, so later suffixes are not tried even if
                    // decodeStream gave null.
                    return bm;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Runs before the return above takes effect, so the stream is closed whether
                    // or not decoding succeeded.
                    if (imageStream != null) {
                        try {
                            imageStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Null when no suffix matched a file.
        return bm;
    }

}

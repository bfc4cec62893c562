/*
 * Inflater factory that swaps any layout tag whose name contains "Workspace" for one of two
 * workspace classes, picked by the launcher's useCameraFlipView flag. Every other tag gets null,
 * and under the LayoutInflater.Factory contract that makes the inflater create the view itself.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

class HomeViewFactory implements android.view.LayoutInflater.Factory{

    final Launcher launcher;

    private LayoutInflater inflater;
    
     /**
      * The inflater passed in is the one whose createView builds the replacement views.
      */
     public HomeViewFactory(Launcher launcher, LayoutInflater inflater) {
        super();
        this.launcher = launcher;
        this.inflater = inflater;
        
    }

    @Override
    public android.view.View onCreateView(String name, Context context, AttributeSet attributeset)
     {
 
        View view = null;

        // A substring match, so any tag name containing "Workspace", qualified or not, is
        // redirected.
        if(name.contains("Workspace")) {
            try 
            {
                // Fully qualified class names are passed with a null prefix, so createView loads
                // them directly. The flag is read at each inflation.
                if(launcher.useCameraFlipView)
                    view = inflater.createView(com.caldalin.free.ilauncher.CameraFlipView.class.getName(), null, attributeset);
                else
                    view = inflater.createView(com.caldalin.free.ilauncher.LegacyWorkspace.class.getName(), null, attributeset);
            }
            catch(InflateException inflateexception)
            {
                // Each failure is only logged, so view stays null and the inflater falls back to
                // creating the original tag itself.
                Log.e("Launcher", (new StringBuilder()).append("HomeFactory::onCreateView InflateExecption: ").append(inflateexception).toString());
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                Log.e("Launcher", (new StringBuilder()).append("HomeFactory::onCreateView ClassNotFoundException: ").append(classnotfoundexception).toString());
            }
            catch(Exception exception)
            {
                Log.e("Launcher", (new StringBuilder()).append("HomeFactory::onCreateView Exception: ").append(exception).toString());
            }
        }
        
        return view;
         
     }
}

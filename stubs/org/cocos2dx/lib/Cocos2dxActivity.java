// Stand-in for the Cocos2d-x engine's activity (the engine and its native library cocos2dcpp are
// not rebuilt here): only the members this project calls.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Cocos2d-x, this loads no native library.
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void openURL(String url) {
        sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

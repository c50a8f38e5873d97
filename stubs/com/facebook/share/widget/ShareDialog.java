// Stand-in for the Facebook SDK's ShareDialog: the share service can't be reached here, so the
// share screen is replaced by a line in the log (tag ShareDialog) holding what would be shared.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // No share is ever made, so the callback is never called.
    }

    public void show(ShareLinkContent content) {
        Log.i("ShareDialog", content.getContentTitle() + "\n" + content.getContentDescription() + "\n"
                + content.getContentUrl());
    }
}

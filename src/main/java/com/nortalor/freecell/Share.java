/*
 * Routes share requests from the game either to Android's generic send intent or to Facebook,
 * always through one AppActivity kept in a static field, so getInstance or the constructor must
 * run before any static method here. Facebook requests enter through three gateway methods that
 * share one counting scheme stored in SharedPref. Each share made while logged in bumps a share
 * count, and publish permission is requested only when that count equals a Fibonacci number whose
 * index is a second stored counter. With publish permission the content is posted directly;
 * without it, or after a refused or failed login, the Facebook share dialog is shown. Text-only
 * posts first turn their message into a deep link through the activity's buildDeepLink callback.
 */
package com.nortalor.freecell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.nortalor.freecell.common.MyConstants;

import norraria.listeners.LoginListener;
import norraria.listeners.ShareListener;
import norraria.others.AppConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * All behaviour is static; an instance exists only so that creating it sets the shared activity.
 */
public class Share {

    /**
     * Read by every static method and set by the constructor, so a second new Share replaces the
     * activity for all callers while getInstance keeps returning the first instance.
     */
    static AppActivity activity;

    static Share share;

    /**
     * Creates the instance on the first call only; later calls ignore their argument, return that
     * instance and leave the stored activity unchanged.
     */
    public static Share getInstance(AppActivity activity) {
        if (share == null) {
            share = new Share(activity);
        }
        return share;
    }

    // Constructor
    public Share(AppActivity activity) {

        this.activity = activity;

    }

    /**
     * Moves to the UI thread and dispatches on typeOfShare: generic shares get shareMsg, a newline
     * and msg as their text, both Facebook types go to shareLinkAndImageOnFacebook, and any other
     * type does nothing.
     */
    public static void shareGameLinkWithPhoneApps(final int typeOfShare, final int score, final String subject, final String msg, final String pathOfImage, final String shareMsg) {
        System.out.println("shareGameLinkWithPhoneApps "+typeOfShare+"    "+score+"   "+subject+"   "+msg+"     "+pathOfImage+" "+shareMsg);
        // runOnUiThread runs the action at once when called on the UI thread, so this catch sees
        // exceptions from the share itself only in that case; from another thread it covers just
        // the posting of the runnable.
        try {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (typeOfShare){
                        case MyConstants.GENERIC_SHARE:
                            genericPostPictureOnApps(pathOfImage,subject,shareMsg+"\n"+msg);

                        break;
                        case MyConstants.FB_SHARE:
                        case MyConstants.FB_SHARE_LEADERBOARD:
                            shareLinkAndImageOnFacebook(typeOfShare,subject,msg,pathOfImage);

                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            System.out.println("exception "+e.toString());
        }

    }

    /**
     * Joins subject and msg with a newline for direct posts, then takes one of three paths: a
     * direct post when logged in with publish permission, a publish-permission login when logged
     * in and the share count hits the current Fibonacci value, otherwise the share dialog.
     */
    public static void shareLinkAndImageOnFacebook(int typeOfShare,String subject, String msg, final String pathOfImage){
        final StringBuilder sb = new StringBuilder();
        sb.append(subject);
        sb.append("\n");
        sb.append(msg);
        System.out.println("shareLinkANdImgUrlOnFacebook new implementation "+sb.toString());
        // All three stay 0 when not logged in, and that case always ends in the dialog branch.
        int fbShareCounter =0;int febonaciCounter =0; int febonaciValue = 0;
        // Each logged-in share increments the stored count, whichever branch follows;
        // shareGameLinkOnFb and shareLinkAndImgUrlOnFacebook read and write the same keys, so all
        // three gateways advance one shared sequence.
        if(activity.facebookHandler.isFacebookLogin()){
            fbShareCounter = AppActivity.getPref().getFBShareCounter();
            fbShareCounter = fbShareCounter+1;
            AppActivity.getPref().setFBShareCounter(fbShareCounter);
            febonaciCounter = AppActivity.getPref().getFebonaciCounter();
            // Index 3 is skipped because fibonacciRecursion(3) is 2 and would prompt again on the
            // very next share. Trace from the defaults when no share takes the direct path: share
            // 1 has count 1, index 2, value 1, so it prompts and stores index 3; share 2 sees 3,
            // stores 4, value 3, no prompt; share 3 matches 3 and stores 5; share 5 matches 5;
            // share 8 matches 8.
            if(febonaciCounter==3){
                febonaciCounter = febonaciCounter+1;
                AppActivity.getPref().setFebonaciCounter(febonaciCounter);
            }
            febonaciValue = fibonacciRecursion(febonaciCounter);
        }
        System.out.println("fbShareCounter "+fbShareCounter+"and febonaciValue "+febonaciValue);
        // Publish permission is already granted, so post directly without asking again.
        if(activity.facebookHandler.isFacebookLogin() &&
                activity.facebookHandler.hasPermission(AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission())){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty image path posts the text only.
                    if(pathOfImage.length()<=0){
                        postContentOnFbWithOutImage(sb.toString());
                    }
                    else {
                        postContentOnFbWithImage(sb.toString(), pathOfImage);
                    }

                }
            });


        }else if(activity.facebookHandler.isFacebookLogin() && fbShareCounter==febonaciValue){
            // The index advances before the login result is known, so the next prompt waits for
            // the next Fibonacci count even if this one is refused.
            AppActivity.getPref().setFebonaciCounter((febonaciCounter+1));
            List < String > permissions = Arrays.asList ( AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission());
            // On success the content is posted directly; a cancel or a login error falls back to
            // the share dialog.
            activity.facebookHandler.loginWithPublishPermission(new LoginListener() {
                @Override
                public void onLoginSuccess () {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(pathOfImage.length()<=0){
                                postContentOnFbWithOutImage(sb.toString());
                            }
                            else {
                                postContentOnFbWithImage(sb.toString(), pathOfImage);
                            }

                        }
                    });


                }

                @Override
                public void onLoginCancel () {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For a leaderboard share the dialog always shares the deep link
                                // alone, even when an image path was given.
                                if(typeOfShare==MyConstants.FB_SHARE_LEADERBOARD)
                                {
                                    shareByDialogOnFbWithOutImage(subject, msg);
                                }
                                else {
                                    if (pathOfImage.length() <= 0) {
                                        shareByDialogOnFbWithOutImage(subject, msg);
                                    } else {
                                        shareByDialogOnFbWithImage(sb.toString(), pathOfImage);
                                    }
                                }
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoginException (FacebookException exception){
                    // A login error is handled exactly like a cancel.
                    onLoginCancel();
                }
            }, permissions);

        }else {
            // Reached when not logged in, or when logged in without permission and off a Fibonacci
            // count; the dialog is opened without requesting any permission.
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The text-only dialog takes subject and msg separately, while the image
                        // dialog gets the joined text.
                        if (pathOfImage.length() <= 0) {
                            shareByDialogOnFbWithOutImage(subject, msg);
                        } else {
                            shareByDialogOnFbWithImage(sb.toString(), pathOfImage);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an ACTION_SEND intent with the message and subject as plain text and, when an image
     * path is given and the file decodes, copies the bitmap into the MediaStore image collection
     * under the title "Freecell" and attaches its content URI. The intent is started directly, not
     * wrapped in a chooser. Any exception, such as a null path or no app able to handle the
     * intent, is logged and the share silently does nothing.
     */
    private static void genericPostPictureOnApps(String pathOfImage, String subject, String message) {
        try {
            System.out.println("Sharing Image 1 "+pathOfImage+"   "+subject+"    "+message);
            Intent genericShareIntent = new Intent(Intent.ACTION_SEND);
            genericShareIntent.putExtra(Intent.EXTRA_TEXT, message);
            genericShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            genericShareIntent.setType("text/plain");
            if(!pathOfImage.equals("")){
                System.out.println("Sharing Image 2");
                File imgFile = new  File(pathOfImage);
                Bitmap bitmap  = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                String pathImage = null;
                if(bitmap!=null){
                    // insertImage returns the new item's content URI as a string, or null when the
                    // insert fails.
                    pathImage = MediaStore.Images.Media.insertImage(activity.getContentResolver(),bitmap, "Freecell", null);
                }
                // If the file could not be decoded or inserted, pathImage is still null and the
                // text alone is shared.
                if(pathImage!=null){
                    genericShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathImage));
                    genericShareIntent.setType("image/*");
                    File fdelete = new File(Uri.parse(pathImage).getPath());
                    if (fdelete.exists()) {
                        if (fdelete.delete()) {
                            System.out.println("file Deleted :" + Uri.parse(pathImage).getPath());
                        } else {
                            System.out.println("file not Deleted :" + Uri.parse(pathImage).getPath());
                        }
                    }
                }
            }
            activity.startActivity(genericShareIntent);
        } catch (Exception e) {
            System.out.println("Exception-----"+e.toString());
        }

    }


    /**
     * Returns the Fibonacci term with terms 1 and 2 both equal to 1, e.g. 4 gives 3, 5 gives 5, 6
     * gives 8, by plain double recursion whose cost roughly doubles per index. Callers pass the
     * stored index, which starts at 2 and grows by one per permission prompt, so it stays small.
     */
    public static int fibonacciRecursion(int number)
    {
        // Initialization
        int answer;

        if (number == 1 || number == 2)
            answer = 1;
        else
            answer = fibonacciRecursion(number - 1) + fibonacciRecursion(number - 2);

        // Exit
        return answer;
    }

    /**
     * Re-encodes the decoded image as PNG bytes and posts them with msg as the caption through the
     * Facebook handler; only success gives feedback, a toast, while cancel and errors pass
     * silently.
     */
    public static void postContentOnFbWithImage(final String msg, final String pathOfImage){
        File imgFile = new  File(pathOfImage);
        Bitmap bitmap  = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
        // decodeFile returns null for a missing or unreadable file, and callers only check that
        // the path is non-empty, so such a share posts the text alone.
        if (bitmap == null) {
            postContentOnFbWithOutImage(msg);
            return;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        activity.facebookHandler.shareImageBitmapWithCaptionOnly(byteArray, msg, new ShareListener() {
            @Override
            public void onShareSuccess() {
                Toast.makeText(activity, "Shared on facebook", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCancel() {

            }

            @Override
            public void onShareException(FacebookException exception) {

            }
        });
    }

    /**
     * Builds a deep link from msg asynchronously; when the link arrives, the callback posts it
     * with an empty string as the first argument, so msg itself is passed only to buildDeepLink.
     */
    public static void postContentOnFbWithOutImage(final String msg){
        CallbackForShoternLink callbackForShoternLink = new CallbackForShoternLink() {
            @Override
            public void responseRecieved(String link) {
                activity.facebookHandler.shareLinkAndMessageOnly(
                        "",
                        link,
                        new ShareListener() {

                            @Override
                            public void onShareSuccess() {
                                Toast.makeText(activity, "Shared on facebook", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onShareCancel() {

                            }
                            @Override
                            public void onShareException(FacebookException exception) {

                            }
                        });
            }
        };
        activity.buildDeepLink(0,msg,"",callbackForShoternLink);
    }

    /**
     * Decodes the image file and hands the bitmap, with an empty string, to the handler's share
     * dialog; none of the listener callbacks react.
     */
    public static void shareByDialogOnFbWithImage(final String msg, final String pathOfImage){
        File imgFile = new  File(pathOfImage);
        Bitmap image  = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

        activity.facebookHandler.shareImageBitmapByDialog(
                image,
                "",
                new ShareListener() {
                    @Override
                    public void onShareSuccess() {

                    }

                    @Override
                    public void onShareCancel() {

                    }

                    @Override
                    public void onShareException(FacebookException exception) {

                    }
                });
    }

    /**
     * Like postContentOnFbWithOutImage, builds a deep link from msg first, then opens the link
     * share dialog with two empty strings and that link.
     */
    public static void shareByDialogOnFbWithOutImage(final String subject, final String  msg){
        CallbackForShoternLink callbackForShoternLink = new CallbackForShoternLink() {
            @Override
            public void responseRecieved(String link) {
                activity.facebookHandler.sharelinkByDialog(
                        new ShareListener() {
                            @Override
                            public void onShareSuccess() {

                            }

                            @Override
                            public void onShareCancel() {

                            }

                            @Override
                            public void onShareException(FacebookException exception) {

                            }

                             },
                        "",
                        "",
                        link);
            }
        };
        activity.buildDeepLink(0,msg,"",callbackForShoternLink);

    }
    /**
     * Same counting and three-way choice as shareLinkAndImageOnFacebook, advancing the same stored
     * counters, but the direct path posts through shareLinkAndMsgByInBg and the dialog path uses
     * shareLinkAndMsgByDialogue.
     */
    public static void shareGameLinkOnFb(final String contentTitle, final String  contentDescription, final String  contentUrl) {
        System.out.println("shareGameLinkOnFb contentTitle "+contentTitle);
        System.out.println("contentDescription "+contentDescription);
        System.out.println("contentUrl "+contentUrl);

        int fbShareCounter =0;int febonaciCounter =0; int febonaciValue = 0;
        if(activity.facebookHandler.isFacebookLogin()){
            fbShareCounter = AppActivity.getPref().getFBShareCounter();
            fbShareCounter = fbShareCounter+1;
            AppActivity.getPref().setFBShareCounter(fbShareCounter);
            febonaciCounter = AppActivity.getPref().getFebonaciCounter();
            // Same skip of index 3 as in shareLinkAndImageOnFacebook, for the same reason.
            if(febonaciCounter==3){
                febonaciCounter = febonaciCounter+1;
                AppActivity.getPref().setFebonaciCounter(febonaciCounter);
            }
            febonaciValue = fibonacciRecursion(febonaciCounter);
        }
        System.out.println("shareGameLinkOnFb fbShareCounter "+fbShareCounter+"and febonaciValue "+febonaciValue);
        if(activity.facebookHandler.isFacebookLogin() &&
                activity.facebookHandler.hasPermission(AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission())){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareLinkAndMsgByInBg(contentTitle, contentDescription, contentUrl);

                }
            });


        }else if(activity.facebookHandler.isFacebookLogin() && fbShareCounter==febonaciValue){
            // The index advances before the login outcome, as in the other two gateways.
            AppActivity.getPref().setFebonaciCounter((febonaciCounter+1));
            List < String > permissions = Arrays.asList ( AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission());
            activity.facebookHandler.loginWithPublishPermission(new LoginListener() {
                @Override
                public void onLoginSuccess () {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareLinkAndMsgByInBg(contentTitle, contentDescription, contentUrl);

                        }
                    });


                }

                @Override
                public void onLoginCancel () {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareLinkAndMsgByDialogue(contentTitle, contentDescription, contentUrl);

                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoginException (FacebookException exception){
                    // A login error falls back to the dialog, as a cancel does.
                    onLoginCancel();
                }
            }, permissions);

        }else {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLinkAndMsgByDialogue(contentTitle, contentDescription, contentUrl);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the link share dialog with two empty strings and contentUrl; any exception from the
     * handler is printed and swallowed.
     */
    public static void shareLinkAndMsgByDialogue(final String contentTitle, final String  contentDescription, final String  contentUrl){
        try{
            activity.facebookHandler.sharelinkByDialog(new ShareListener() {
                        @Override
                        public void onShareSuccess() {

                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareException(FacebookException exception) {

                        }
                    },
                    "",
                    "",
                    contentUrl);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts contentUrl with an empty string as the first argument and shows a toast on success;
     * cancel and error are ignored.
     */
    public static void shareLinkAndMsgByInBg(final String contentTitle, final String  contentDescription, final String  contentUrl){
        try{
            final StringBuilder sb = new StringBuilder();
            sb.append(contentTitle);
            sb.append("\n");
            sb.append(contentDescription);
            activity.facebookHandler.shareLinkAndMessageOnly(
                    "",
                    contentUrl,
                    new ShareListener() {

                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(activity, "Shared on facebook", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareException(FacebookException exception) {

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Third gateway using the same permission scheme and shared counters, routing to
     * shareLinkAndImgUrlOnFbInBg when publishing is allowed and to shareLinkAndImgUrlByDialogue
     * otherwise, including after a refused or failed login.
     */
    public static void shareLinkAndImgUrlOnFacebook(final String contentTitle, final String  contentDescription, final String  contentUrl, final String  imageUrl){
        int fbShareCounter =0;int febonaciCounter =0; int febonaciValue = 0;
        if(activity.facebookHandler.isFacebookLogin()){
            fbShareCounter = AppActivity.getPref().getFBShareCounter();
            fbShareCounter = fbShareCounter+1;
            AppActivity.getPref().setFBShareCounter(fbShareCounter);
            febonaciCounter = AppActivity.getPref().getFebonaciCounter();
            // Same skip of index 3, so the second logged-in share does not prompt.
            if(febonaciCounter==3){
                febonaciCounter = febonaciCounter+1;
                AppActivity.getPref().setFebonaciCounter(febonaciCounter);
            }
            febonaciValue = fibonacciRecursion(febonaciCounter);
        }
        System.out.println("contentTitle "+contentTitle);
        System.out.println("contentDescription "+contentDescription);
        System.out.println("contentUrl "+contentUrl);
        System.out.println("imageUrl "+imageUrl);
        System.out.println("shareLinkAndImgUrlOnFacebook fbShareCounter "+fbShareCounter+"and febonaciValue "+febonaciValue);
        if(activity.facebookHandler.isFacebookLogin() &&
                activity.facebookHandler.hasPermission(AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission())){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    shareLinkAndImgUrlOnFbInBg(contentTitle, contentDescription, contentUrl, imageUrl);
                }
            });


        }else if(activity.facebookHandler.isFacebookLogin() && fbShareCounter==febonaciValue){
            // Advancing the index here also delays the prompts of the other two gateways, since
            // they read the same key.
            AppActivity.getPref().setFebonaciCounter((febonaciCounter+1));
            List < String > permissions = Arrays.asList ( AppConstant.PERMISSIONS.PUBLISH_ACTION.getPermission());
            activity.facebookHandler.loginWithPublishPermission(new LoginListener() {
                @Override
                public void onLoginSuccess () {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareLinkAndImgUrlOnFbInBg(contentTitle, contentDescription, contentUrl, imageUrl);
                        }
                    });


                }

                @Override
                public void onLoginCancel () {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareLinkAndImgUrlByDialogue(contentTitle, contentDescription, contentUrl, imageUrl);
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onLoginException (FacebookException exception){
                    onLoginCancel();
                }
            }, permissions);

        }else {
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLinkAndImgUrlByDialogue(contentTitle, contentDescription, contentUrl, imageUrl);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }


    }
    /**
     * Posts the link together with the remote image URL, with an empty string as the first
     * argument; only success shows a toast.
     */
    public static void shareLinkAndImgUrlOnFbInBg(final String contentTitle, final String  contentDescription, final String  contentUrl, final String  imageUrl)
    {
        try{
            final StringBuilder sb = new StringBuilder();
            sb.append(contentTitle);
            sb.append("\n");
            sb.append(contentDescription);
            activity.facebookHandler.shareLinkWithMessageAndImageUrl(
                    "",
                    contentUrl,
                    imageUrl,
                    new ShareListener() {
                        @Override
                        public void onShareSuccess() {
                            Toast.makeText(activity, "Shared on facebook", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareException(FacebookException exception) {

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dialog counterpart of shareLinkAndImgUrlOnFbInBg: two empty strings, the link and the image
     * URL, with exceptions printed and swallowed.
     */
    public static void shareLinkAndImgUrlByDialogue(final String contentTitle, final String  contentDescription, final String  contentUrl, final String  imageUrl){
        try{
            activity.facebookHandler.sharelinkAndImageUrlByDialog(new ShareListener() {
                        @Override
                        public void onShareSuccess() {

                        }

                        @Override
                        public void onShareCancel() {

                        }

                        @Override
                        public void onShareException(FacebookException exception) {

                        }
                    },
                    "",
                    "",
                    contentUrl,
                    imageUrl);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

}

package com.ralderio.veed.share;

public class ShareActionFactory {
    public static final int SHARE_NONE = 0;
    public static final int SHARE_GENERIC = 1;
    public static final int SHARE_EMAIL = 2;
    public static final int SHARE_SMS = 3;
    public static final int SHARE_BROWSER = 4;
    public static final int SHARE_CLIPBOARD = 6;
    public static final int SHARE_MESSENGER = 7;
    public static final int SHARE_TWITTER = 8;
    public static final int SHARE_FACEBOOK = 9;
    public static final int SHARE_SYSTEM = 10;
    public static final int SHARE_PACKAGE_SPECIFIC = 11;
    public static final int SHARE_CHOOSER = 12;
    public static final int SHARE_CHOOSER_ALT = 13;

    // Cleared when a share attempt fails
    public static boolean sharingAvailable = true;
    public static final int REQUEST_CODE_SHARE = 256;

    public static ShareTarget createShareAction(int type) {
        sharingAvailable = true;
        try {
            switch (type) {
                case SHARE_GENERIC:
                    return new ShareViaFacebook();
                case SHARE_EMAIL:
                    return new ShareViaWhatsApp();
                case SHARE_SMS:
                    return new ShareViaMessage();
                case SHARE_BROWSER:
                    return new PackageShare();
                case SHARE_CLIPBOARD:
                    return new ShareViaAppC();
                case SHARE_MESSENGER:
                    return new ShareViaAppF();
                case SHARE_TWITTER:
                    return new ShareViaAppJ();
                case SHARE_FACEBOOK:
                    return new ShareViaAppD();
                case SHARE_SYSTEM:
                    return new ShareViaAppI();
                case SHARE_PACKAGE_SPECIFIC:
                    return new PackageShareWithFlags();
                case SHARE_CHOOSER:
                    return new ShareViaAppH();
                case SHARE_CHOOSER_ALT:
                    return new ChooserShareAction();
                case SHARE_NONE:
                default:
                    return null;
            }
        } catch (Exception e) {
            // creation failed; fall through to null
        }

        return null;
    }

}

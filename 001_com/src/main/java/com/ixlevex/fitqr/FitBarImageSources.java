/*
 * Fixed set of image-source tags, each pairing a numeric id with a display name. The private
 * constructor means the constants below are the only instances, so tags can be compared by
 * identity.
 */
package com.ixlevex.fitqr;

public final class FitBarImageSources {
    public static final FitBarImageSources IMAGE_SOURCE_UNKNOWN = new FitBarImageSources(0, "Unknown");
    public static final FitBarImageSources IMAGE_SOURCE_LIVE = new FitBarImageSources(1, "Live");
    public static final FitBarImageSources IMAGE_SOURCE_CAPTURE = new FitBarImageSources(2, "Snapshot");
    public static final FitBarImageSources IMAGE_SOURCE_SCANNER = new FitBarImageSources(3, "Scanner");
    /**
     * System carries id 8 while Logic, FAX and Digital Camera take 4 to 6, so ids do not follow
     * declaration order; code matching tags should use sid() or identity, not position.
     */
    public static final FitBarImageSources IMAGE_SOURCE_SYSTEM = new FitBarImageSources(8, "System");
    public static final FitBarImageSources IMAGE_SOURCE_LOGIC = new FitBarImageSources(4, "Logic");
    public static final FitBarImageSources IMAGE_SOURCE_FAX = new FitBarImageSources(5, "FAX");
    public static final FitBarImageSources IMAGE_SOURCE_DC = new FitBarImageSources(6, "Digital Camera");

    int sid() {
        return _sid;
    }

    String name() {
        return _name;
    }

    private final int _sid;
    private final String _name;

    private FitBarImageSources(int sid, String name) {
        _sid = sid;
        _name = name;
    }

    public int process(FitBarImage image) {
        return 0;
    }
}

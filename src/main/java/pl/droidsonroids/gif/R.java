package pl.droidsonroids.gif;

public final class R {

    /**
     * Attribute resource ids used to build the styleable arrays.
     */
    public static final class attr {
        public static final int freezesAnimation = 2130903273;
        public static final int gifSource = 2130903275;
        public static final int isOpaque = 2130903307;
        public static final int loopCount = 2130903411;
    }

    /**
     * Index constants must match the position of each attribute id in its array;
     * obtainStyledAttributes returns values in array order.
     */
    public static final class styleable {
        public static final int[] GifTextureView;
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;
        public static final int[] GifView;
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;

        static {
            // Each array lists attribute ids in ascending order, as the framework expects when
            // resolving styled attributes.
            GifTextureView = new int[]{attr.gifSource, attr.isOpaque};
            GifView = new int[]{attr.freezesAnimation, attr.loopCount};
        }
    }
}

package pl.droidsonroids.gif;

/**
 * Index constants must match the position of each attribute id in its array;
 * obtainStyledAttributes returns values in array order.
 */
public final class R$styleable {
    public static final int[] GifTextureView;
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int[] GifView;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;

    static {
        // Each array lists attribute ids in ascending order, as the framework expects when
        // resolving styled attributes.
        int[] gifTextureViewAttrs = new int[2];
        gifTextureViewAttrs[0] = R$attr.gifSource;
        gifTextureViewAttrs[1] = R$attr.isOpaque;
        GifTextureView = gifTextureViewAttrs;
        int[] gifViewAttrs = new int[2];
        gifViewAttrs[0] = R$attr.freezesAnimation;
        gifViewAttrs[1] = R$attr.loopCount;
        GifView = gifViewAttrs;
    }
}

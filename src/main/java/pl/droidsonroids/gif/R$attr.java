package pl.droidsonroids.gif;

/**
 * Attribute resource ids used to build the styleable arrays.
 */
public final class R$attr {
    public static final int freezesAnimation = 2130903273;
    public static final int gifSource = 2130903275;
    public static final int isOpaque = 2130903307;
    public static final int loopCount = 2130903411;
}

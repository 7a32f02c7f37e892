package cardshape;

/** The room a card's shadow needs on each side, for its elevation and corner radius. */
public final class ShadowPaddingCalculator {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float horizontalPadding(float elevation, float radius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (elevation + (1 - COS_45) * radius) : elevation;
    }

    public static float verticalPadding(float elevation, float radius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (elevation * 1.5f + (1 - COS_45) * radius) : elevation * 1.5f;
    }
}

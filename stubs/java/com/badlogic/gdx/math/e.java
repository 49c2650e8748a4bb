// Stand-in for the obfuscated libGDX engine (Interpolation): a plain, working replacement; nothing is rasterised.
package com.badlogic.gdx.math;

public abstract class e {
    public static final e a = new e() {
        public float a(float alpha) {
            return alpha;
        }
    };

    public static final e b = new e() {
        public float a(float alpha) {
            return alpha * alpha * (3 - 2 * alpha);
        }
    };

    public abstract float a(float alpha);
}

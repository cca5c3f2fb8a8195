/*
 * Maps inputs between 0 and 1 onto evenly spaced values, blending the pair around each input;
 * inputs outside that range clamp to 0 and 1.
 */
package interpolation;

import android.view.animation.Interpolator;

import i2.i_2;

/** {@link Interpolator} which interpolates linearly between evenly spaced values. */
public abstract class PiecewiseInterpolator implements Interpolator {

  public final float step;
  public final float[] values;

  public PiecewiseInterpolator(float[] values) {
    this.values = values;
    step = 1f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(float input) {
    if (input >= 1f) return 1f;
    if (input <= 0f) return 0f;

    // With five values (step 0.25) and input 0.6: position 2, quantity (0.6 − 0.5) / 0.25 = 0.4;
    // the min keeps position + 1 in range.
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
    float quantity = (input - (position * step)) / step;
    return i_2.b(values[position + 1], values[position], quantity, values[position]);
  }
}

/*
 * Draws a Gaussian bell curve as a chart drawable, peaking at its x offset, and samples it into a
 * Path in canvas pixels. Its height is damped by raising norm to the power 0.9.
 */
package ng.jiji.views.chart;

import android.graphics.Path;
import android.graphics.RectF;

import org.apache.commons.math3.analysis.function.Gaussian;

public class GaussianDistributionPath implements IChartDrawable {

    private final Gaussian func;
    private double xOffset = 0;

    private GaussianDistributionPath(double norm, double mean, double sigma) {
        // norm == peak value
        norm = Math.pow(norm, 0.9);
        func = new Gaussian(norm, mean, sigma);
    }

    public GaussianDistributionPath(double norm, double sigma) {
        this(norm, 0.f, sigma);
    }

    @Override
    public void setXOffset(double xOffset) {
        this.xOffset = xOffset;
    }

    @Override
    public double findMaxY(double left, double right) {
        // Returns the peak value, since the mean is 0; left and right don't change it.
        return func.value(0);
    }

    private double valueAt(double x) {
        return func.value(x - xOffset);
    }

    @Override
    public void fillPath(Path path, float width, float height, RectF coordinatesRect, float stepX, float scaleY) {
        // we are about to transform rectangular associated with coordinatesRect
        // into the canvas rectangular
        double xrate = width / Math.abs(coordinatesRect.width());
        double yrate = height / Math.abs(coordinatesRect.height());
        double x = coordinatesRect.left;
        double y = valueAt(x);
        // Y is flipped since canvas y grows downward: height 200 and a 0..10 range give yrate 20,
        // so y 5 at scale 1 lands at pixel 100.
        path.moveTo(0, height - (float)(yrate * (y - coordinatesRect.bottom)) * scaleY);
        boolean finished = false;
        while (!finished) {
            x += stepX;
            // The last sample is clamped to the right edge so the path ends exactly at width.
            if (x >= coordinatesRect.right) {
                x = coordinatesRect.right;
                finished = true;
            }
            y = valueAt(x);
            path.lineTo(
                    (float)(xrate*(x - coordinatesRect.left)),
                    height - (float)(yrate*(y - coordinatesRect.bottom)) * scaleY);
        }
    }
}

/*
 * Contract that ChartView uses to place a curve, size its axes from the curve's peak and trace it
 * into a Path.
 */
package ng.jiji.views.chart;

import android.graphics.Path;
import android.graphics.RectF;

public interface IChartDrawable {

    void setXOffset(double offset);

    double findMaxY(double left, double right);

    void fillPath(Path path, float width, float height,
                  RectF coordinatesRect, float stepX, float scaleY);
}

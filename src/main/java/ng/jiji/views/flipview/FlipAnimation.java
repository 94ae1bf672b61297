/*
 * An Animation that rotates a view about the X axis from fromDegrees to toDegrees. While rotating,
 * it moves the view along Y by the sine of the angle and scales it as ScaleUpDownEnum says.
 * initialize creates the Camera and records the height, and applyTransformation needs both. Each
 * frame, the camera builds the rotation matrix, and the matrix is then shifted to pivot on the
 * given center and scaled.
 */
package ng.jiji.views.flipview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public static final float SCALE_DEFAULT = 0.9f;

    public enum ScaleUpDownEnum {
        SCALE_UP, SCALE_DOWN, SCALE_CYCLE, SCALE_NONE;

        /**
         * With scale 0.9, SCALE_UP goes from 0.9 to 1, SCALE_DOWN from 1 to 0.9, and SCALE_CYCLE
         * from 1 down to 0.9 at the midpoint and back to 1. For example, SCALE_CYCLE at 0.25 gives
         * 1 - 0.1*0.5 = 0.95.
         */
        public float getScale(float scale, float interpolated){
            switch (this) {
                case SCALE_UP: return scale+((1-scale)*interpolated);
                case SCALE_DOWN: return 1-((1-scale)*interpolated);
                case SCALE_CYCLE: {
                    return interpolated>0.5 ?
                            scale+((1-scale)*(interpolated-0.5f)*2)
                            : 1-((1-scale)*interpolated*2);
                }
                default:
                {
                    return 1;
                }
            }
        }
    }

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private Camera mCamera;
    private float yHeight;
    private float yOffset;
    private float scale;
    private final ScaleUpDownEnum scaleType;


    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY,float scale,ScaleUpDownEnum scaleType) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;

        // A scale outside the open range (0, 1), such as 0 or 1.2, falls back to 0.9, and a null
        // type becomes SCALE_CYCLE.
        this.scale= scale<=0 || scale>=1 ? SCALE_DEFAULT : scale;
        this.scaleType=scaleType==null ? ScaleUpDownEnum.SCALE_CYCLE : scaleType;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
        yHeight = (float) height;
        yOffset = (float) (height / Math.sqrt(2d));
        // height/6 is integer division, so a height of 100 gives a z location of -16.
        mCamera.setLocation(0.0f,0,-height/6);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float fromDegrees = mFromDegrees;
        float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);

        final float centerX = mCenterX;
        final float centerY = mCenterY;
        final Camera camera = mCamera;

        final Matrix matrix = t.getMatrix();

        camera.save();

        // The shift is half the height times the sine of the current angle. With a height of 200
        // at 30°, the view moves by 50.
        camera.translate(0, (float) (yHeight/2*Math.sin(degrees*Math.PI/180)),0f);

        camera.rotate(degrees, 0, 0);
        camera.getMatrix(matrix);
        camera.restore();

        // Without this pair, the camera matrix would pivot about the view's origin instead of
        // (centerX, centerY).
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);

        matrix.preScale(scaleType.getScale(scale,interpolatedTime), scaleType.getScale(scale,interpolatedTime),centerX,centerY);

    }
}

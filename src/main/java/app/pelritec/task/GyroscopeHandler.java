/*
 * Turns Android sensor events into cursor moves or angle callbacks for the stream, with the shared
 * instance's mode choosing which sensor is acted on. Mode 1 ignores everything, 4 uses gravity, 2
 * and 3 use the gyroscope with opposite axis signs, and 5 or 6 use orientation. Moves go through
 * sendTouchPosition on the move listener cast to ListenerAdapter, and angles go through
 * handleSensorMove on the angle listener cast to CallbackAdapter, so the listeners must be those
 * types. sensitivity scales the output in every mode, and gravity mode keeps a resting offset in
 * offsetX/offsetY across events.
 */
package app.pelritec.task;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lornelia.pelritec.core.binding.helper.GyroscopeManager;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

import app.adapter.CallbackAdapter;
import app.pelritec.input.ListenerAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 陀螺仪处理
 */
public final class GyroscopeHandler implements SensorEventListener {

    /**
     * 1 is the default and means off; 2 through 6 are read only in onSensorChanged.
     */
    public int mode = 1;
    public float offsetY;
    public float offsetX;
    public float moveX;
    public float moveY;
    public SensorManager sensorManager;
    /** The activities that registered for sensor events (the game view adds and removes its own). */
    public final ArrayList<android.app.Activity> activities = new ArrayList<>();

    public static GyroscopeHandler instance;
    /**
     * Multiplies movement in modes 2 to 4; in modes 5 and 6 the range 1 to 11 selects an entry of
     * sensitivityTable.
     */
    public int sensitivity = 6;
    public GyroscopeManager.OnGyroscopeMoveListener moveListener;

    public boolean levelDetected;

    public final ArrayList<Float> history = new ArrayList<>();
    public GyroscopeManager.OnGyroscopeAngleListener angleListener;
    public double angle;
    public float magnitude;
    /**
     * Centre of the plus-or-minus 5 degree dead zone used in gravity mode.
     */
    public int baseAngle = 0;
    /**
     * 灵敏度对应的刻度表
     */
    public final int[] sensitivityTable = new int[]{11, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6};

    public int axisLevel;
    public float absX;
    public float absY;
    public float absZ;
    // 内容区域的宽高比（不小于1）
    public final float aspectRatio;

    public GyroscopeHandler() {
        GyroscopeManager.DirectionMode directionMode = GyroscopeManager.DirectionMode.DIRECTION_2_HORIZONTAL;
        GyroscopeManager.Direction direction = GyroscopeManager.Direction.DIRECTION_LEFT;
        // The first operand is cast so the division is in float; e.g. 1920x1080 gives 1.7778, and
        // 1080x1920 first gives 0.5625 and is then swapped to 1.7778.
        float ratio = (float) ConstantData.DL_CONTENT_WIDTH / ConstantData.DL_CONTENT_HEIGHT;
        if (ratio < 1) {
            ratio = (float) ConstantData.DL_CONTENT_HEIGHT / ConstantData.DL_CONTENT_WIDTH;
        }
        aspectRatio = ratio;
    }

    /**
     * Returns the place of the first nonzero digit after the point, checking up to five places;
     * e.g. 0.05 gives 0.5 then 5.0, so 2, and 9.81 gives 1. Non-positive values, whole numbers and
     * values with five leading zero decimals give 0.
     */
    public static int countDecimals(float value) {
        if (value <= 0) {
            return 0;
        }

        int decimalPlaces = 0;
        float remainder = (float) (value - (int) value);
        for (int i = 0; i < 5; i++) {
            // move the next decimal digit before the point
            remainder *= 10;
            if ((int) remainder != 0) {
                decimalPlaces = i + 1;
                break;
            }
        }

        return decimalPlaces;
    }

    /**
     * Lazily creates the shared handler; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static GyroscopeHandler getInstance() {
        if (instance == null) {
            synchronized (GyroscopeHandler.class) {
                if (instance == null) {
                    instance = new GyroscopeHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Mode 1 drops every event before the sensor type is even checked.
        if (mode == 1) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY
                && mode == 4) {
            // magnitude is the length of the gravity vector; angle is the tilt of z above the x-y
            // plane, e.g. (0, 0, 9.81) gives 90 degrees and (0, 9.81, 0) gives 0.
            magnitude = (float) Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
            angle = Math.toDegrees(Math.atan2(event.values[2], Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1])));
            GSLog.info("BY000 absolutea = "+format.format(event.values[0]) + " , "+format.format(
                    event.values[1]) + " , "+format.format(event.values[2]) + " , "+magnitude + " , "+angle);
            absX = event.values[0];
            absY = event.values[1];
            absZ = event.values[2];
            // Nearly all gravity on z counts as lying flat; only then are the resting offsets and
            // levelDetected recomputed.
            if (Math.abs(Math.abs(absZ) - Math.abs(magnitude)) < 0.003) {//判定是平放！
                axisLevel = countDecimals(Math.abs(absX));
                int countDecimalY = countDecimals(Math.abs(absY));
                // Level when either axis has its first nonzero digit in the tenths place, e.g. x =
                // 0.12.
                if (axisLevel == 1 || countDecimalY == 1) {
                    levelDetected = true;
                } else {
                    levelDetected = false;
                }

                // Offsets are kept only when x and y have their first nonzero digit at the same
                // place, e.g. 0.012 and 0.034; with the sign restored they equal absX and absY.
                // Otherwise they reset to 0.
                if (axisLevel == countDecimalY && axisLevel != 0) {//只有x,y一样，且不是0才是平放！
                    offsetX = Math.abs(absX);
                    offsetY = Math.abs(absY);
                    if (absX < 0) {
                        offsetX = -offsetX;
                    }
                    if (absY < 0) {
                        offsetY = -offsetY;
                    }
                } else {
                    offsetX = 0;
                    offsetY = 0;
                }
            }
            // The last offset stays in use on later events that are not flat.
            absX -= offsetX;
            absY -= offsetY;
            // Divides by magnitude so each axis becomes a share of gravity between -1 and 1.
            if (levelDetected) {
                absX = absX / magnitude;
                absY = absY / magnitude;
                absZ = absZ / magnitude;
            }
            GSLog.info("BY000absolute0 : " + format.format(absX) + " , " + format.format(absY) + " , " + format.format(absZ) + " , " + angle + " , " + magnitude);
            // Dead zone: no move while the angle is within 5 degrees of baseAngle (bounds
            // excluded) and y is below 0.02.
            if (angle > baseAngle-5 && angle < baseAngle+5 && Math.abs(absY) < 0.02) {
                return;
            }
            // Unit direction of (x, y) with signs restored; e.g. x = 0.3, y = 0.4 gives moveY 0.8
            // and moveX 0.6.
            moveY = (float) Math.sqrt((absY * absY) / (absX * absX + absY * absY));
            moveX = Math.abs((moveY * absX) / absY);
            if (absX < 0) {
                moveX = -moveX;
            }
            if (absY < 0) {
                moveY = -moveY;
            }
            // Truncation drops parts below 0.5; in the example x = 1 and y = 1, sent as (3, 3) at
            // sensitivity 6, with y passed first.
            int x = (int) (moveX * 2);
            int y = (int) (moveY * 2);
            if (x != 0 || y != 0) {
                ((ListenerAdapter) moveListener).sendTouchPosition(sensitivity * 0.5f * y, sensitivity * 0.5f * x);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && mode == 2) {
            absX = event.values[0];
            absY = event.values[1];
            absZ = event.values[2];
            // Rates within 0.015 on both axes, or no listener, give no move.
            if (moveListener == null || (Math.abs(absX) <= 0.015 && Math.abs(absY) <= 0.015)) {
                return;
            }
            // X is stretched by aspectRatio; e.g. 0.1 at sensitivity 6 gives x = int(2.13) = 2, y
            // = int(1.2) = 1, sent as (2, -1).
            int x = (int) (event.values[0] * sensitivity * 2 * aspectRatio);
            int y = (int) (event.values[1] * sensitivity * 2);
            if (x != 0 || y != 0) {
                ((ListenerAdapter) moveListener).sendTouchPosition(x, -y);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && mode == 3) {
            absX = event.values[0];
            absY = event.values[1];
            if (moveListener == null || (Math.abs(absX) <= 0.015 && Math.abs(absY) <= 0.015)) {
                return;
            }
            int x = (int) (event.values[0] * sensitivity * 2 * aspectRatio);
            int y = (int) (event.values[1] * sensitivity * 2);
            if (x != 0 || y != 0) {
                ((ListenerAdapter) moveListener).sendTouchPosition(-x, y);
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && (mode == 5 || mode == 6)) {
            // For TYPE_ORIENTATION, values[0] is azimuth and values[1] is pitch.
            int angle = Math.round(event.values[0]);
            double pitch = event.values[1];
            if (angleListener == null || !(angle >= 10 || angle <= 170)) {
                return;
            }
            // E.g. sensitivity 6 uses index 5, which is 8; any value outside 1 to 11 also uses
            // index 5. pitch > 0 is passed as the direction flag.
            if (sensitivity >= 1 && sensitivity <= 11) {
                ((CallbackAdapter) angleListener).handleSensorMove(pitch, sensitivityTable[sensitivity - 1], mode, pitch > 0);
            } else {
                ((CallbackAdapter) angleListener).handleSensorMove(pitch, sensitivityTable[5], mode, pitch > 0);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Up to four decimals, used only in the log lines; instance initializers run at construction,
     * so it is ready before any event.
     */
    public final DecimalFormat format = new DecimalFormat("###.####");

    /**
     * 陀螺仪-角度调节监听
     */
    public void setOnGyroscopeAngleListener(GyroscopeManager.OnGyroscopeAngleListener listener) {
        this.angleListener = listener;
    }

    /**
     * 陀螺仪-移动监听
     */
    public void setOnGyroscopeMoveListener(GyroscopeManager.OnGyroscopeMoveListener listener) {
        this.moveListener = listener;
    }
}

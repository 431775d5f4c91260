/*
 * Converts Android sensor events into pointer moves or simulated key input, depending on
 * mSensorMode, using one shared instance. register records an Activity, fetches the SensorManager
 * once and subscribes this listener to the orientation, accelerometer, gyroscope and gravity
 * sensors at game rate. unregister removes the listener from all of them. onSensorChanged acts
 * only on the sensor type that matches the mode: gravity for 4, gyroscope for 2 and 3, orientation
 * for 5 and 6. Results go to the move or angle listener, which must be set beforehand. Calibration
 * values such as startX, startY and needDivided carry over between events.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.GSLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @des GyroscopeManager是处理陀螺仪的模块
 * 包括，关闭、开启，以及传感器事件触发操作的响应
 */
public class GyroscopeManager implements SensorEventListener {
    public int mSensorMode = 1;   //1、关闭，2、以鼠标模式触发，3、以反向鼠标触发，4、以重力模式触发，5、6、模拟按键触发
    /**
     * Multiplier for pointer moves in modes 2 to 4. In modes 5 and 6, values 1 to 11 pick an entry
     * of mKeySensorGears, and any other value uses the middle entry.
     */
    public int mSensorSensitivity = 6;
    public List mActivityList = new ArrayList<Activity>();
    public SensorManager sensorManager;
    /**
     * Degrees compared with zTheta in mode 4: within 5 degrees of it, with |dY| under 0.02, no
     * move is sent.
     */
    public int mAngle = 0;//定义陀螺仪默认角度
    //回调接口
    public OnGyroscopeMoveListener mMovelistener;
    public OnGyroscopeAngleListener mAngleListener;
    //方向模式
    public DirectionMode mDirectionMode = DirectionMode.DIRECTION_4;
    public Direction mPreDirection = Direction.DIRECTION_CENTER;
    public Direction mCurDirection = mPreDirection;


    /*
    sensor callback cache value
     */
    public static GyroscopeManager gyroscopeManager;
    /**
     * Scratch values rewritten by each sensor event, kept as fields only so they can be shared
     * across branches and logged.
     */
    public float g, dX, dY, dZ, tempX, tempY;
    public int xFirstPoint, yFirstPoint, detaX, detaY;
    public float startX = 0.0f;
    public float startY = 0.0f;
    /**
     * Indexed by sensitivity minus one, so sensitivity 1 gives 11 and 11 gives 6. Out-of-range
     * sensitivity uses index 5, which is 8.
     */
    public int[] mKeySensorGears = {11, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6};//根据档位设置陀螺仪的值

    //z轴角度控制
    public double zTheta;
    /**
     * Long side over short side of the content, so at least 1. It scales horizontal gyroscope
     * moves so that a wide screen covers its width at the same rate.
     */
    public float mRatio;

    public boolean needDivided = false;
    public int index = 0;

    /**
     * 计算画面长边与短边之比
     */
    public GyroscopeManager() {
        // ConstantData is read once, here. For 720x1280 the first division gives 0.5625, so it is
        // recomputed as 1280/720 ≈ 1.78.
        mRatio = ConstantData.DL_CONTENT_WIDTH * 1.0f / ConstantData.DL_CONTENT_HEIGHT;
        if (mRatio < 1) {
            mRatio = ConstantData.DL_CONTENT_HEIGHT * 1.0f / ConstantData.DL_CONTENT_WIDTH;
        }
    }

    public enum DirectionMode {
        DIRECTION_2_HORIZONTAL, DIRECTION_2_VERTICAL, DIRECTION_4, DIRECTION_8
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_UP_LEFT, DIRECTION_UP_RIGHT, DIRECTION_DOWN_LEFT, DIRECTION_DOWN_RIGHT, DIRECTION_CENTER
    }

    /**
     * Lazily builds the single instance with a check inside the class lock, so concurrent first
     * calls create only one.
     */
    public static GyroscopeManager getInstance() {
        if (gyroscopeManager == null) {
            synchronized (GyroscopeManager.class) {
                if (gyroscopeManager == null) {
                    gyroscopeManager = new GyroscopeManager();
                }
            }
        }
        return gyroscopeManager;
    }


    /**
     * 注册陀螺仪
     */
    public void register(Activity context) {
        // The activity is listed even when no SensorManager is available. Only the first
        // registration after a reset supplies the SensorManager.
        mActivityList.add(context);
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager != null) {
            // 方向
            Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            // getDefaultSensor returns null on devices that lack the requested sensor type.
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_GAME);

            // 加速度
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);

            // 陀螺仪
            Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);

            // 重力
            Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister(Activity context) {
        mActivityList.remove(context);
        // Drops all sensor subscriptions even if other activities remain in mActivityList. The
        // next register call fetches the manager again.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /**
     * 设置陀螺仪默认角度
     * @param angle
     */
    public void setDefautAngle(int angle) {
        this.mAngle = angle;
    }

    public void setSensorSensitivity(int sensitivity) {
        this.mSensorSensitivity = sensitivity;
    }

    /**
     * @param sensorMode 默认为1
     */
    public void setSensorMode(int sensorMode) {
        this.mSensorMode = sensorMode;
    }

    public DecimalFormat format = new DecimalFormat("###.####");

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Mode 1 ignores every event, so registered sensors cost only the callback.
        if (mSensorMode == 1) {//模式为关闭，不做操作
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY && mSensorMode == 4) {
            // g is the magnitude of the gravity vector. zTheta is the angle between that vector
            // and the device's x-y plane, e.g. (0, 0, 9.81) gives 90.
            g = (float) Math.sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2]);
            //计算z轴与水平面的夹角
            zTheta = Math.toDegrees(Math.atan2(event.values[2], Math.sqrt(event.values[0] * event.values[0] +
                    event.values[1] * event.values[1])));

            GSLog.info("BY000 absolutea = " + format.format(event.values[0]) + " , "
                    + format.format(event.values[1]) + " , " + format.format(event.values[2]) + " , " + g + " , " + zTheta);
            dX = event.values[0];
            dY = event.values[1];
            dZ = event.values[2];
            // Recalibrates only while the device lies nearly flat, with z carrying all of gravity
            // to within 0.003.
            if (Math.abs(Math.abs(dZ) - Math.abs(g)) < 0.003) {
                xFirstPoint = getFirstPointNoZero(Math.abs(dX));
                yFirstPoint = getFirstPointNoZero(Math.abs(dY));
                // A leading decimal digit in the first place (e.g. 0.3) means the tilt is large,
                // so later values are normalised by g.
                if (xFirstPoint == 1 || yFirstPoint == 1) {
                    needDivided = true;
                } else {
                    needDivided = false;
                }
                // Both axes must share the same leading decimal position (e.g. 0.03 and 0.05 both
                // give 2) for their signed values to become the rest offset. Otherwise the offset
                // resets to 0.
                if (xFirstPoint == yFirstPoint && xFirstPoint != 0) {
                    startX = Math.abs(dX);
                    startY = Math.abs(dY);
                    if (dX < 0) {
                        startX = -startX;
                    }
                    if (dY < 0) {
                        startY = -startY;
                    }
                } else {
                    startX = 0;
                    startY = 0;
                }
            }

            // The last calibrated offset is subtracted from every gravity event, not only from the
            // ones that recalibrated.
            dX -= startX;
            dY -= startY;
            //除以重力g的计算
            if (needDivided) {
                dX = dX / g;
                dY = dY / g;
                dZ = dZ / g;
            }
            GSLog.info("BY000absolute0 : " + format.format(dX) + " , " + format.format(dY)
                    + " , " + format.format(dZ) + " , " + zTheta + " , " + g);
            // 处于默认角度附近且Y轴几乎不动时不移动
            if (!(zTheta > mAngle - 5 && zTheta < mAngle + 5 && (Math.abs(dY) < 0.02))) {
                //将Y轴的数据代价到X轴中，进行移动率的计算
                tempY = (float) Math.sqrt(dY * dY / (dX * dX + dY * dY));

                tempX = Math.abs(tempY * dX / dY);
                if (dX < 0) {
                    tempX = -tempX;
                }
                if (dY < 0) {
                    tempY = -tempY;
                }
                // Truncating twice a unit component yields -2 to 2. The example above gives 1 and
                // 1.
                detaX = (int) (tempX * 2);
                detaY = (int) (tempY * 2);
                if (detaX != 0 || detaY != 0) {
                    // The y step is passed as the first argument. With sensitivity 6, each unit
                    // moves 3.
                    mMovelistener.mouseMoved(detaY * mSensorSensitivity * 0.5f, detaX * mSensorSensitivity * 0.5f);
                }
            }

        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && mSensorMode == 2) {
            /**
             * 鼠标模式
             */
            dX = event.values[0];
            dY = event.values[1];
            dZ = event.values[2];
            //check if over default angle
            if (mMovelistener != null && (Math.abs(dX) > 0.015 || Math.abs(dY) > 0.015)) {
                // Rotation about x drives horizontal movement, e.g. 0.1 × 6 × 2 × 1.78 = 2.136,
                // which truncates to 2.
                detaX = (int) (event.values[0] * mSensorSensitivity * 2 * mRatio);
                detaY = (int) (event.values[1] * mSensorSensitivity * 2);
                if (detaX != 0 || detaY != 0) {
                    // The y step is negated so that the pointer moves in screen direction.
                    mMovelistener.mouseMoved(detaX, -detaY);
                }
            }

        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE && (mSensorMode == 3)) {
            //反向鼠标模式
            dX = event.values[0];
            dY = event.values[1];
            //check if over default angle
            if (mMovelistener != null && (Math.abs(dX) > 0.015 || Math.abs(dY) > 0.015)) {
                detaX = (int) (event.values[0] * mSensorSensitivity * 2 * mRatio);
                detaY = (int) (event.values[1] * mSensorSensitivity * 2);
                if (detaX != 0 || detaY != 0) {
                    // Both signs are opposite to mode 2, which inverts the pointer motion.
                    mMovelistener.mouseMoved(-detaX, detaY);
                }
            }
        } else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && (mSensorMode == 5 ||
                mSensorMode == 6)) {
            //模拟按键模式
            int angle = Math.round(event.values[0]);
            double roll = event.values[1];
            if (mAngleListener != null && (angle >= 10 || angle <= 170)) {
                //根据灵敏度选择档位
                if (mSensorSensitivity < 1 || mSensorSensitivity > 11) {
                    mAngleListener.sensorKeyboardCallBack(roll, roll > 0 ? true : false, mKeySensorGears[5], mSensorMode);
                } else {
                    mAngleListener.sensorKeyboardCallBack(roll, roll > 0 ? true : false, mKeySensorGears[mSensorSensitivity - 1], mSensorMode);
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    //设置回调事件接口
    public void setOnGyroscopeMoveListener(OnGyroscopeMoveListener listener) {
        this.mMovelistener = listener;
    }

    public void setOnGyroscopeAngleListener(OnGyroscopeAngleListener listener) {
        this.mAngleListener = listener;
    }

    public interface OnGyroscopeAngleListener {
        void sensorKeyboardCallBack(double roll, boolean isLeft, int move_degree, int mode);
    }

    public interface OnGyroscopeMoveListener {
        void mouseMoved(float xDirection, float yDirection);
    }

    // 返回小数部分第一个非零数字的位置（最多5位），没有则返回0
    public final int getFirstPointNoZero(float value) {
        if (value <= 0) {
            return 0;
        }
        float pos = value - (int) value;
        int point = 0;
        for (int i = 0; i < 5; i++) {
            pos = pos * 10;
            point = (int) pos;
            if (point != 0) {
                return i + 1;
            }
        }
        return 0;
    }
}

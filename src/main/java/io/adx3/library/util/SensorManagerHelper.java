package io.adx3.library.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection for the shake-to-click ads: listens to the accelerometer from construction until
 * stop.
 */
public class SensorManagerHelper implements SensorEventListener {
    // 主标签详解：当加速度超过此阈值时触发摇一摇事件。
    private static final int SHAKE_THRESHOLD = 5000;
    public Context context;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public long lastUpdate; // 用于限制灵敏度
    public float lastX, lastY, lastZ;

    // 主标签详解：专为“摇一摇”设计的回调接口
    public interface OnShakeListener {
        void onShake();
    }

    public OnShakeListener listener;

    public SensorManagerHelper(Context context) {
        // Registration starts here, so sensor events can arrive before listener is assigned.
        this.context = context;
        // 主标签详解：初始化后立即注册传感器监听
        registerSensor();
    }



    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Unregisters from the sensor service; no shake is reported after this.
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void registerSensor() {
        // 主标签详解：通过已初始化的上下文获取传感器服务
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (accelerometer != null) {
            // 主标签注意：使用 SENSOR_DELAY_FASTEST 以获得高灵敏度。
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        long curTime = System.currentTimeMillis();
        // Readings under 50 ms apart are dropped. This also keeps diffTime at 50 or more, so the
        // division below never divides by zero.
        if ((curTime - lastUpdate) < 50) return; // 50毫秒延迟，防止抖动
        long diffTime = (curTime - lastUpdate);
        lastUpdate = curTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // A change vector of length 30 over 50 ms gives 30 / 50 * 10000 = 6000, which passes the
        // 5000 threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000;
        if (speed >= SHAKE_THRESHOLD) {
            listener.onShake(); // 主标签核心：捕获摇一摇事件
        }
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}

/*
 * Shows a compass that turns with the device heading. onCreate calls StatusBarHelper.setLightMode,
 * inflates the layout, finds the compass view and builds one listener. The listener copies the
 * orientation sensor's azimuth, event.values[0], into a field and hands it to the view. The sensor
 * is sampled at SENSOR_DELAY_GAME, and the listener is unregistered in both onPause and onDestroy.
 */
package com.zx.map.ui.activities;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zx.map.R;
import com.zx.map.views.ChaosCompassView;

import statusbar.StatusBarHelper;

public class CompassActivity extends AppCompatActivity {

    public ChaosCompassView compassView;
    public SensorManager sensorManager;
    public SensorEventListener sensorListener;
    /**
     * Keeps only the latest reading; the listener overwrites it on every event before passing it
     * on to the view.
     */
    public float azimuth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setLightMode(this, true);
        setContentView(R.layout.activity_compass);
        // onResume registers the listener only after onCreate has run, so the view is already
        // found when the first event arrives.
        compassView = (ChaosCompassView) findViewById(R.id.compassView);

        // 获取传感器管理器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // 初始化传感器监听器
        sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // 获取方向角度
                azimuth = event.values[0];

                // 更新UI
                compassView.setVal(azimuth);
            }

            // Accuracy changes are ignored; the view only reacts to new values.
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };

    }

    /**
     * The listener is registered only while the screen shows: from onResume until onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册传感器监听器
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销传感器监听器
        sensorManager.unregisterListener(sensorListener);
    }
}

/*
 * Fills in street addresses for a list of alarm records by reverse geocoding their coordinates
 * through the AMap search SDK, then posts the whole list in one GeocodeEvent. startGeocode copies
 * the list into an intent, and onHandleIntent on the worker thread queries the first record with
 * positive latitude and longitude. Each query runs synchronously and passes its result to
 * onRegeocodeSearched, which stores the address and queries the next usable record, so index is a
 * shared cursor that walks the list one record at a time. Records without usable coordinates are
 * left unchanged.
 */
package com.brimeza.estar.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.estar.entity.event.GeocodeEvent;
import com.brimeza.library.app.BaseApplication;

import app.filetransfer.CoordinateUtil;
import app.util.EventBusUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class GeocodeService extends IntentService implements GeocodeSearch.OnGeocodeSearchListener
{
    public GeocodeService()
    {
        super("GeocodeService");
    }

    //开启逆地理编码服务
    public static void startGeocode(Context context, int dataType, List<AlarmEntity> list)
    {
        // ArrayList is used so the list can go in as one Serializable extra, which onHandleIntent
        // reads back with getSerializableExtra.
        ArrayList<AlarmEntity> alarms = new ArrayList<>();
        alarms.addAll(list);
        Intent intent = new Intent(context, GeocodeService.class);
        intent.putExtra("dataTypeKey", dataType);
        intent.putExtra("dataKey", alarms);
        // A service started with startForegroundService must call startForeground soon after,
        // which onCreate does on the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            //Android 8.0及以上以前台服务方式启动
            context.startForegroundService(intent);
        }
        else
        {
            context.startService(intent);
        }
    }

    private GeocodeSearch geocoder;
    private List<AlarmEntity> alarms;
    private int dataType;
    private final String tag = "GeocodeService";
    private int index = 0;
    private void reverseGeocode(LatLonPoint latLonPoint)
    {
        if (geocoder != null && latLonPoint != null)
        {
            // The point has already been converted from GPS coordinates by CoordinateUtil; 200 is
            // the search radius given to the query.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // Answered on the handler's own thread, so the chain ends before onHandleIntent returns.
            RegeocodeResult result = null;
            // 1000 is the code onRegeocodeSearched treats as success; an AMapException replaces it
            // and leaves result null, so that record gets no address but the walk still advances.
            int rCode = 1000;
            try
            {
                result = new RegeocodeResult(query, geocoder.getFromLocation(query));
            }
            catch (AMapException e)
            {
                rCode = e.getErrorCode();
            }
            onRegeocodeSearched(result, rCode);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel id and the name are both tag, and the notification uses that channel
            // with id 1.
            NotificationChannel channel = new NotificationChannel(tag, tag, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), tag).build();
            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        if (intent == null) return;
        //数据类型
        dataType = intent.getIntExtra("dataTypeKey", -1);
        //报警数据
        alarms = (List<AlarmEntity>) intent.getSerializableExtra("dataKey");
        if (alarms == null || alarms.size() == 0) return;
        try
        {
            geocoder = new GeocodeSearch(this);
            geocoder.setOnGeocodeSearchListener(this);
        }
        catch (AMapException e)
        {
            e.printStackTrace();
        }
        //从第一条有经纬度的数据开始查地址
        for (int i = 0; i < alarms.size(); i++)
        {
            // index is set before querying so the result is written into this record.
            index = i;
            AlarmEntity alarmEntity = alarms.get(i);
            //有经纬度就查询，没有就下一条
            if (alarmEntity != null && alarmEntity.getLat() > 0 && alarmEntity.getLon() > 0)
            {
                LatLng latLng = new LatLng(alarmEntity.getLat(), alarmEntity.getLon());
                LatLng coordinate = CoordinateUtil.convertCoord(this, latLng, CoordinateConverter.CoordType.GPS);
                reverseGeocode(new LatLonPoint(coordinate.latitude, coordinate.longitude));
                LogUtils.logError(index + "初始经纬度： " + alarmEntity.getLat() + " / " + alarmEntity .getLon() + " /转："
                        + coordinate.latitude + " / " + coordinate.longitude);
                // Only the first query is sent here. The rest are chained from the result,
                // each answered before the next is sent.
                return;
            }
            else
            {
                // When the last record has no usable coordinates, no query is pending, so the
                // event is posted here.
                if (i == alarms.size() - 1)
                {
                    EventBusUtils.post(new GeocodeEvent(dataType, alarms));
                }
            }
        }
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode)
    {
        if (alarms == null) return;
        if (rCode == 1000 && result != null && result.getRegeocodeAddress() != null)
        {
            // index still points at the record that was queried, because no other query starts
            // before this callback.
            AlarmEntity alarmEntity = alarms.get(index);
            if (alarmEntity != null)
            {
                alarmEntity.setAddress(result.getRegeocodeAddress().getFormatAddress());
            }
        }
        // Example with three records where record 1 has no coordinates: after record 0's result,
        // index 1 is skipped and logged, record 2 is queried, and its result makes index 3, which
        // sends control to the else branch to post the event.
        index++;
        if (index < alarms.size())
        {
            for (int s = index; s < alarms.size(); s++)
            {
                index = s;
                AlarmEntity alarmEntity = alarms.get(index);
                if (alarmEntity != null && alarmEntity.getLat() > 0 && alarmEntity.getLon() > 0)
                {
                    LatLng latLng = new LatLng(alarmEntity.getLat(), alarmEntity.getLon());
                    LatLng coordinate = CoordinateUtil.convertCoord(this, latLng, CoordinateConverter.CoordType.GPS);
                    reverseGeocode(new LatLonPoint(coordinate.latitude, coordinate.longitude));
                    return;
                }
                else
                {
                    LogUtils.logError(index + "逆地理编码空");
                    if (s == alarms.size() - 1)
                    {
                        EventBusUtils.post(new GeocodeEvent(dataType, alarms));
                    }
                }
            }
        }
        else
        {
            EventBusUtils.post(new GeocodeEvent(dataType, alarms));
        }
    }


    /**
     * Only reverse geocoding is used, so forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i)
    {}
}

/*
 * Binds daily weather entries into a forecast list, showing the weekday, an icon looked up by name
 * and two temperatures.
 */
package app.info.adapter;

import android.content.Context;

import com.zendalia.qhclw.R;
import com.brimeza.estar.entity.personal.WeatherEntity;

import app.estar.base.adapter.BaseRecyclerAdapter;
import app.estar.base.adapter.BaseViewHolder;
import app.util.ResourceUtils;

import java.util.List;

public class WeatherAdapter extends BaseRecyclerAdapter<WeatherEntity.DataBean> {


    public WeatherAdapter(Context context, List<WeatherEntity.DataBean> data) {
        super(context,data);
    }

    @Override
    public void convert(BaseViewHolder holder, final WeatherEntity.DataBean weather,final int position) {
        if (weather == null){
            return;
        }
        holder.setText(R.id.weather_week_1_tv, weather.getWeek());
        // The icon is found by resource name, e.g. wea_img "x" looks up the mipmap
        // "weather_x_icon".
        holder.setImageRes(R.id.weather_icon_1_iv, ResourceUtils.getMipmapId(context,"weather_"+weather.getWea_img() + "_icon"));
        // Tem1 goes into the maximum field and Tem2 into the minimum field.
        holder.setText(R.id.weather_max_1_tv, weather.getTem1());
        holder.setText(R.id.weather_min_1_tv, weather.getTem2());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.adapter_weather;
    }

}

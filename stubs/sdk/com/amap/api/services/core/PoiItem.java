/* Stand-in for the AMap Android SDK (not served by any registry; the real one needs native libraries): one place found by PoiSearch; Parcelable so it travels in Intents. */
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.poisearch.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps far fewer fields than the SDK's PoiItem, which also carries values such as the adcode,
 * city code, postcode and website.
 */
public class PoiItem implements Parcelable {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String adName;
    private String tel;
    private String typeDes;
    private String shopID;
    private int distance = -1;
    private List<Photo> photos = new ArrayList<>();

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.latLonPoint = point;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    /** The address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /** The type text, e.g. "汽车服务;加油站;中国石化". */
    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    public String getShopID() {
        return shopID;
    }

    public void setShopID(String shopID) {
        this.shopID = shopID;
    }

    /** Metres from the centre of an around search; -1 when unknown. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields this stub keeps, in the order createFromParcel reads them back; the
     * SDK's PoiItem parcels many more, so the two layouts cannot be mixed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeInt(latLonPoint == null ? 0 : 1);
        if (latLonPoint != null) {
            dest.writeDouble(latLonPoint.getLatitude());
            dest.writeDouble(latLonPoint.getLongitude());
        }
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(adName);
        dest.writeString(tel);
        dest.writeString(typeDes);
        dest.writeString(shopID);
        dest.writeInt(distance);
        int n = photos == null ? 0 : photos.size();
        dest.writeInt(n);
        for (int i = 0; i < n; i++) {
            Photo photo = photos.get(i);
            dest.writeString(photo == null ? null : photo.getTitle());
            dest.writeString(photo == null ? null : photo.getUrl());
        }
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String id = in.readString();
            LatLonPoint point = in.readInt() == 1 ? new LatLonPoint(in.readDouble(), in.readDouble()) : null;
            PoiItem item = new PoiItem(id, point, in.readString(), in.readString());
            item.provinceName = in.readString();
            item.cityName = in.readString();
            item.adName = in.readString();
            item.tel = in.readString();
            item.typeDes = in.readString();
            item.shopID = in.readString();
            item.distance = in.readInt();
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                item.photos.add(new Photo(in.readString(), in.readString()));
            }
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}

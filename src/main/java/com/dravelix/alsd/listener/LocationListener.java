package com.dravelix.alsd.listener;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.c_2;
import com.dravelix.alsd.main.listener.UserLocationListener;

/**
 * Receives location callbacks, builds a text summary of the fix and forwards the location to
 * UserLocationListener.
 */
public class LocationListener extends c_2 {
    private UserLocationListener listener;

    public LocationListener(UserLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void d(BDLocation location) {
        // A null location, or type 167 (described below as a server-side network failure), returns
        // at once, so the listener never hears of either.
        if (location == null || location.u() == 167) {
            return;
        }

        // 256 only sets the starting capacity; the text grows past it as needed.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.J());
        sb.append("\nlocType : ");// 定位类型
        sb.append(location.u());
        sb.append("\nlocType description : ");// *****对应的定位类型说明*****
        sb.append(location.v());
        sb.append("\nlatitude : ");// 纬度
        sb.append(location.t());
        sb.append("\nlontitude : ");// 经度
        sb.append(location.x());
        sb.append("\nradius : ");// 半径
        sb.append(location.E());
        sb.append("\nCountryCode : ");// 国家码
        sb.append(location.k());
        sb.append("\nCountry : ");// 国家名称
        sb.append(location.j());
        sb.append("\ncitycode : ");// 城市编码
        sb.append(location.h());
        sb.append("\ncity : ");// 城市
        sb.append(location.g());
        sb.append("\nDistrict : ");// 区
        sb.append(location.m());
        sb.append("\nStreet : ");// 街道
        sb.append(location.I());
        sb.append("\naddr : ");// 地址信息
        sb.append(location.b());
        sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
        sb.append(location.K());
        sb.append("\nDirection(not all devices have value): ");
        sb.append(location.l());// 方向
        sb.append("\nlocationdescribe: ");
        sb.append(location.w());// 位置语义化信息
        sb.append("\nPoi: ");// POI信息
        // Each POI adds its c() value and ";", so two POIs give "a;b;".
        if (location.C() != null && !location.C().isEmpty()) {
            for (int i = 0; i < location.C().size(); i++) {
                sb.append(
                        ((Poi) location.C().get(i)).c() + ";");
            }
        }
        // Extra fields depend on the type: 61 adds speed, satellites, height and gps status; 161
        // adds operator info, plus height only when M() is true; 66, 63 and 62 add just a
        // description.
        if (location.u() == 61) {// GPS定位结果
            sb.append("\nspeed : ");
            sb.append(location.H());// 速度
            sb.append("\nsatellite : ");
            sb.append(location.G());// 卫星数目
            sb.append("\nheight : ");
            sb.append(location.d());// 海拔高度
            sb.append("\ngps status : ");
            sb.append(location.o());// *****gps质量判断*****
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");
        } else if (location.u() == 161) {// 网络定位结果
            if (location.M()) {// 是否包含海拔高度
                sb.append("\nheight : ");
                sb.append(location.d());
            }
            sb.append("\noperationers : ");// 运营商信息
            sb.append(location.B());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.u() == 66) {// 离线定位结果
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.u() == 167) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.u() == 63) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.u() == 62) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        // The listener gets the raw location for every type except 167, marked failed for 63 and
        // 62; listener must be non-null or this throws NullPointerException.
        listener.userReceiveLocation(location.u() != 63 && location.u() != 62, location);
    }
}

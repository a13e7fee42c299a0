package app.client.main.enterprise.model.home;

import com.brimeza.estar.entity.enterprise.AlarmEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * 企业实时报警
 */
public interface AlarmApi {

    /**
     * 获取 企业报警信息
     * @param organizationId 组织ID
     * @param states 报警状态集合
     * @param current 当前页
     * @param size 每页记录数量
     * @return BaseResponse<BasePageEntity<AlarmEntity>>
     */
    Observable<BaseResponse<BasePageEntity<AlarmEntity>>> pageAlarms(String organizationId, List<String> states, int current, int size);

    /**
     * 更新 报警状态
     * @param organizationId 组织ID
     * @param states 报警状态集合
     * @return BaseResponse<Boolean>
     */
    Observable<BaseResponse<Boolean>> updateAlarmStates(String organizationId, List<String> states);
}

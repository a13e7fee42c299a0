/*
 * Declares the flow calls: a summary for a user and plate number, paged order records, paged
 * purchasable packages, and cancelling an order by id. The paged methods take current and size,
 * and FlowApiImpl sends them unchanged as request keys.
 */
package personal.service2;

import com.brimeza.estar.entity.personal.FlowEntity;
import com.brimeza.estar.entity.personal.FlowPackageEntity;
import com.brimeza.estar.entity.personal.FlowRecordEntity;
import com.brimeza.library.net.http.response.BasePageEntity;
import com.brimeza.library.net.http.response.BaseResponse;

/**
 * 流量接口
 */
public interface FlowApi {
    io.reactivex.Observable<BaseResponse<FlowEntity>> getFlowInfo(String userId, String plateNumber);

    io.reactivex.Observable<BaseResponse<BasePageEntity<FlowRecordEntity>>> getFlowRecordPage(String userId, String plateNumber, int current, int size);

    io.reactivex.Observable<BaseResponse<BasePageEntity<FlowPackageEntity>>> getFlowPackagePage(String userId, String plateNumber, int current, int size);

    io.reactivex.Observable<BaseResponse<Object>> cancelFlowOrder(String userId, String id);
}

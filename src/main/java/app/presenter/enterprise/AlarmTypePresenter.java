/*
 * Supplies option lists for selection screens, always delivering them through showSelectOptions on
 * the attached view. checkAlarmTypes builds a fixed list of seven alarm types, marks those whose
 * ids were passed in and copies the matches into the caller's list. loadAlarmTypes and
 * loadSelectEntities fetch lists from ReportApi, creating it on first use. loadTimeOptions returns
 * constant choices picked by type and mode.
 */
package app.presenter.enterprise;

import android.content.Context;

import com.brimeza.estar.entity.enterprise.AlarmTypeEntity;
import com.brimeza.library.entity.SelectEntity;

import app.api.AppApi;
import app.net.http.BaseObserver;
import app.report.api.ReportApi;
import app.report.api.impl.ReportApiImpl;
import app.view.home.SelectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警类型
 *
 */
public class AlarmTypePresenter extends SelectPresenter {
    public ReportApi alarmTypeRepo;









    /**
     * @param alarmTypeId   类型的id
     * @param alarmTypeList 当前选择的报警类型
     *                      检查当前选择的报警类型
     */
    public void checkAlarmTypes(List<String> alarmTypeId, List<SelectEntity> alarmTypeList) {
        // Options are rebuilt on every call, so check flags never carry over from a previous call.
        List<SelectEntity> options = new ArrayList<>();
        options.add(new SelectEntity("3", "电瓶欠压"));
        options.add(new SelectEntity("4", "主电被切"));
        options.add(new SelectEntity("10008","有无源分离"));
        options.add(new SelectEntity("10007","久离上线"));
        options.add(new SelectEntity("11036","进入围栏"));
        options.add(new SelectEntity("11037","离开围栏"));
        options.add(new SelectEntity("10010","一键围栏"));
        // With null or empty ids the caller's list is left as it was and all options show
        // unchecked. With ids present, alarmTypeList must be non-null because it is cleared first.
        if (alarmTypeId != null && alarmTypeId.size() > 0) {
            alarmTypeList.clear();
            // The outer loop runs over ids, so the caller's list follows the order of alarmTypeId.
            // For example ["11036", "3"] yields the 11036 option first and the 3 option second.
            // Unknown ids are skipped. A repeated id adds the same option object twice.
            for (String id : alarmTypeId) {
                for (SelectEntity option : options) {
                    if (id.equals(option.getId())) {
                        alarmTypeList.add(option);
                        option.setCheck(true);
                    }
                }
            }
        }
        if (isViewAttached()) {
            getView().showSelectOptions(options);
        }

    }

    /**
     * 获取待选列表
     */
    public void loadAlarmTypes(Context ctx) {
        if (alarmTypeRepo == null) {
            alarmTypeRepo = new ReportApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(alarmTypeRepo.getAlarmTypes(), getView().getLifecycleProvider(),new BaseObserver<AlarmTypeEntity>(ctx,true) {
            @Override
            public void onSuccess(AlarmTypeEntity alarmTypeEntity, String msg) {
                // A null entity or an empty type list yields an empty option list, which is still
                // shown.
                List<SelectEntity> options = new ArrayList<>();
                if (alarmTypeEntity != null && alarmTypeEntity.getAlarmType() != null && alarmTypeEntity.getAlarmType().size() > 0) {
                    for (AlarmTypeEntity.AlarmType entity : alarmTypeEntity.getAlarmType()) {
                        // Each server alarm type becomes an option from its id and its
                        // responsestatus name.
                        options.add(new SelectEntity(entity.getId(),entity.getResponsestatusName()));
                    }
                }
                if (isViewAttached()) {
                    getView().showSelectOptions(options);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    // Failure here reports slot 1, while loadSelectEntities reports slot 0, so the
                    // view can tell the two requests apart.
                    getView().onResult(1, code, msg);
                }
            }
        });
    }

    /**
     * 获取待选列表
     */
    public void loadSelectEntities(Context ctx) {
        if (alarmTypeRepo == null) {
            alarmTypeRepo = new ReportApiImpl();
        }
        AppApi.getInstance().subscribeWithLifecycle(alarmTypeRepo.getSelectList(), getView().getLifecycleProvider(),new BaseObserver<List<SelectEntity>>(ctx,true) {
            @Override
            public void onSuccess(List<SelectEntity> selectEntityList, String msg) {
                if(isViewAttached()) {
                    // The server list is forwarded as is, without conversion or null checks.
                    getView().showSelectOptions(selectEntityList);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (isViewAttached()) {
                    getView().onResult(0, code, msg);
                }
            }
        });
    }

    /**
     * 固定选项
     * @param type   2:租赁方式 3:时长 5:有源/无源
     * @param mode   type为3时, 1:12小时至7天 其他:2天至10天
     */
    public void loadTimeOptions(int type, int mode) {
        // Any type other than 2, 3 or 5 leaves this empty, and the view still receives the empty
        // list.
        List<SelectEntity> options = new ArrayList<>();
        if (type == 2) {
            options.add(new SelectEntity("0","分时租赁"));
            options.add(new SelectEntity("1","长租分购"));
        } else if (type == 3) {
            // For type 3 the option ids are hours. 72 is 3 days times 24 and 168 is 7 times 24.
            // The other set is 48, 120 and 240, which is 2, 5 and 10 days.
            if (mode == 1) {
                options.add(new SelectEntity("12", "12小时"));
                options.add(new SelectEntity("24", "24小时"));
                options.add(new SelectEntity("72", "3天"));
                options.add(new SelectEntity("168", "7天"));
            } else {
                options.add(new SelectEntity("48", "2天"));
                options.add(new SelectEntity("120", "5天"));
                options.add(new SelectEntity("240", "10天"));
            }
        } else if(type == 5){
            options.add(new SelectEntity("1", "有源"));
            options.add(new SelectEntity("2", "无源"));
        }

        if (isViewAttached()) {
            getView().showSelectOptions(options);
        }
    }

}

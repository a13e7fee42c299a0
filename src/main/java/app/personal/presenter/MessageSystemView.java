package app.personal.presenter;

import com.brimeza.estar.entity.personal.MessageSystemEntity;
import com.brimeza.library.net.http.response.BasePageEntity;

import app.host.FragmentHost;

/**
 * Host view for paged system messages; showLoading and hideLoading bracket each page request.
 */
public interface MessageSystemView extends FragmentHost {

    /**
     * 显示请求的系统消息列表数据
     */
    void showSystemMessagePage(BasePageEntity<MessageSystemEntity> page);

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void hideLoading();
}

/*
 * Hosts login and registration as three fragments in a tabbed ViewPager. On creation it removes
 * two cached login keys, finishes every other activity, disconnects the web socket and resets the
 * skin to default. The labels of the first two tabs are rewritten on each page change and in
 * showPage. A privacy dialog appears until it has been accepted once, and cancelling it closes the
 * screen. LoginNewActivity finishes this activity after a successful login.
 */
package com.brimeza.estar.ui.login.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.zendalia.qhclw.R;
import com.brimeza.estar.ui.login.fragment.LoginFragment;
import com.brimeza.estar.ui.login.fragment.LoginMobileFragment;
import com.brimeza.estar.ui.login.fragment.RegisterFragment;
import com.brimeza.estar.widget.dialog.AppPrivacyDialog;
import com.brimeza.library.activity.BaseActivity;
import com.brimeza.library.activity.BasePdfActivity;

import app.estar.base.adapter.TabPagerAdapter;
import app.fragment.BaseFragment;
import app.estar.websocket.WebSocketManager;
import app.util.ActivityStack;
import app.util.CacheUtils;
import skin.support.SkinCompatManager;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterActivity extends BaseActivity {

    @BindView(R.id.viewPager_login_register)
    public ViewPager viewPager;
    @BindView(R.id.xTabLayout_login_register)
    public XTabLayout xTabLayout;

    /**
     * Built in initData; tabTitles and pageFragments must keep the same length and order, because
     * the adapter receives both lists together.
     */
    public TabPagerAdapter pagerAdapter;
    public List<String> tabTitles = new ArrayList<>();
    public List<BaseFragment> pageFragments = new ArrayList<>();

    /**
     * Read from "privacyKey" in initView, before initData uses it to decide whether to show the
     * dialog.
     */
    public boolean privacyAccepted;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    public void initView() {
        CacheUtils.remove(activity, "loginByPersonalKey");
        CacheUtils.remove(activity, "loginByEnterpriseKey");
        // Leaves this activity as the only one tracked in the stack.
        ActivityStack.finishOthers(LoginRegisterActivity.class);
        privacyAccepted = CacheUtils.getBoolean(this, "privacyKey", false);
        WebSocketManager.getInstance().disconnect();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 状态栏文字颜色、皮肤后缀字符串
        setLightStatusBar(true);
        // An empty suffix selects the default skin, which is also cached for later launches.
        skinSuffix = "";
        CacheUtils.putValue(activity, "skinSuffixKey", skinSuffix);
        SkinCompatManager.getInstance().loadSkin(skinSuffix, 1);

        tabTitles.add("登录");
        pageFragments.add(new LoginMobileFragment());
        tabTitles.add("/注册");
        pageFragments.add(new RegisterFragment());
        // 旧版个人账号登录页(手机号+密码/验证码)
        tabTitles.add("密码登录");
        pageFragments.add(new LoginFragment());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Three titles give a limit of 2, so all three fragments stay created while the user
        // switches pages.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.getTabAt(0).select();

        // 隐私政策
        if (!privacyAccepted) {
            new AppPrivacyDialog.AppPrivacyDialogBuilder(activity)
                    .setListener(new AppPrivacyDialog.AppPrivacyListener() {

                        @Override
                        public void onAgree() {
                            CacheUtils.putValue(activity, "privacyKey", true);
                        }

                        @Override
                        public void onPrivacyLinkClick(int type) {
                            Bundle bundle = new Bundle();
                            // Link type 0 opens the protocol document; any other type opens the
                            // privacy document.
                            bundle.putString("webTitleKey", getString(type == 0 ? R.string.protocol_title : R.string.privacy_title));
                            bundle.putString("webUrlKey", type == 0 ? "protocol20210624.pdf" : "privacy20210903.pdf");
                            gotoActivityWithBundle(BasePdfActivity.class, bundle);
                        }

                        @Override
                        public void onCancel() {
                            // Declining the dialog closes this screen.
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                //切换效果i 等于0  登录  / 注册     i 等于1  登录 / 注册
                XTabLayout.Tab tableOneTab = xTabLayout.getTabAt(0);
                // Only tabs 0 and 1 are relabelled; any page other than 0, including page 2, gets
                // the "登录/" and "注册" forms.
                tableOneTab.setText((i == 0 ? "登录" : "登录/"));
                XTabLayout.Tab tableTwoTab = xTabLayout.getTabAt(1);
                tableTwoTab.setText((i == 0 ? "/注册" : "注册"));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * pageNum must be a tab index from 0 to 2; the tab labels are then forced into their
     * non-first-page form whatever the index is.
     */
    public void showPage(int pageNum) {
        // 跳转
        viewPager.setCurrentItem(pageNum, false);
        xTabLayout.getTabAt(pageNum).select();

        //再刷一下
        XTabLayout.Tab tableOneTab = xTabLayout.getTabAt(0);
        tableOneTab.setText(("登录/"));
        XTabLayout.Tab tableTwoTab = xTabLayout.getTabAt(1);
        tableTwoTab.setText(("注册"));
        // Tells the pager that the adapter's data changed after the relabelling.
        pagerAdapter.notifyDataSetChanged();
    }

}

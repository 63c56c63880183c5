/*
 * Shows a message centre with two fixed tabs over a ViewPager, unread messages first and read
 * messages second. Both fragments are created with the activity and handed out by index, so tab
 * titles and fragments pair by position.
 */
package com.example.administrator.hnpolice.ui.person.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.base.BaseActivity;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.toolbar_normal)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private MyAdapter pagerAdapter;
    /**
     * Must stay the same length as content, because getCount reads this array while getItem
     * indexes content.
     */
    private String[] tabTitles = new String[]{"未读", "已读"};
    private UnReadFragment unReadFragment = new UnReadFragment();
    private ReadFragment readFragment = new ReadFragment();
    private Fragment[] content = new Fragment[]{unReadFragment, readFragment};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("消息中心");
        pagerAdapter = new MyAdapter(getSupportFragmentManager());
        //设置Viewpager，默认是第一个
        viewPager.setAdapter(pagerAdapter);
        //为TableLayout添加一个关联的Viewpger
        tabLayout.setupWithViewPager(viewPager);
        //将TabLayout的模式设置为MODE_FIXED
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns the same pre-built fragment for each position, index 0 unread and 1 read.
     * FragmentPagerAdapter asks getItem only when the fragment manager holds no fragment for that
     * page.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return content[i];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}

/*
 * Builds a list of three AutoLayoutBean entries. Each entry pairs a height and width with an
 * auto-level layout resource, added in the order level 3, level 1, level 2. getInstance builds a
 * new instance whenever the static field is null.
 */
package io.adx3.library.util;

import io.adx3.library.R;
import io.adx3.library.bean.AutoLayoutBean;

import java.util.ArrayList;
import java.util.List;

public class AutoLayoutUtil {

    List<AutoLayoutBean> mlist;

    static AutoLayoutUtil mAutolayoutUtil;

    public static AutoLayoutUtil getInstance() {
        if (mAutolayoutUtil == null) {
            return new AutoLayoutUtil();
        }

        return mAutolayoutUtil;
    }


    /**
     * 创建util工具
     */
    public AutoLayoutUtil(){
        createUtil();
    }


    private void createUtil(){
        mlist=new ArrayList<>();
        addBean(1080,970,R.layout.layout_auto_level_3);
        addBean(350,500,R.layout.layout_auto_level_1);
        addBean(650,750,R.layout.layout_auto_level_2);
    }

    /**
     * The parameters are height first, then width. For example, the first call records height 1080
     * and width 970.
     */
    private void addBean(int heigth,int width,int layout){
        AutoLayoutBean mb=new AutoLayoutBean();
        mb.setHeight(heigth);
        mb.setWidth(width);
        mb.setLayout(layout);
        mlist.add(mb);
    }




}

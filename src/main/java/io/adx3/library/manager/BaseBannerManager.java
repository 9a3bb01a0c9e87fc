/*
 * Abstract base whose subclasses supply their banner view through getLayout.
 */
package io.adx3.library.manager;

import android.view.View;

/**
 * banner布局的抽象基类
 */

public abstract class BaseBannerManager {

    public abstract View getLayout();
}

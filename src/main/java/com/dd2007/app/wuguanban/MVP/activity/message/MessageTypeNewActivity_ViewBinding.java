/*
 * Butter Knife binding for MessageTypeNewActivity. The constructor finds the tab strip and the
 * pager by id, checks their types and stores them in the activity's fields; a missing or wrongly
 * typed view throws at bind time. unbind nulls both fields once and then delegates to the base
 * binding.
 */
package com.dd2007.app.wuguanban.MVP.activity.message;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity_ViewBinding;

public class MessageTypeNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MessageTypeNewActivity target;

    @UiThread
    public MessageTypeNewActivity_ViewBinding(MessageTypeNewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tabMessageType = Utils.findRequiredViewAsType(source, R.id.tab_message_type, "field 'tabMessageType'", TabLayout.class);
        target.vpMessageType = Utils.findRequiredViewAsType(source, R.id.vp_message_type, "field 'vpMessageType'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MessageTypeNewActivity target = this.target;
        // Guards against a second unbind, which would otherwise null already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabMessageType = null;
        target.vpMessageType = null;

        super.unbind();
    }
}

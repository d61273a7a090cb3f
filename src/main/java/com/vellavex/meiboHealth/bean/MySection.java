/*
 * Adapts MyPartnerBean to the SectionEntity type: one constructor makes a header row carrying its
 * text, and the other makes an item row wrapping a partner.
 */
package com.vellavex.meiboHealth.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<MyPartnerBean> {
    public MySection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySection(MyPartnerBean myPartnerBean) {
        super(myPartnerBean);
    }

}

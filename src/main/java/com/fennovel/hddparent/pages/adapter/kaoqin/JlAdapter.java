/*
 * Binds each leave record (JlBean) into an adapter_qj_item row: student name with grade and class,
 * leave type, a half-day date range, application time, and a status tag whose background, colour
 * and text follow the status code. A tap on the row is passed to the settable listener. The
 * listener is read only at click time, so it can be set before or after the data arrives.
 */
package com.fennovel.hddparent.pages.adapter.kaoqin;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fennovel.hddparent.R;
import com.fennovel.hddparent.pages.adapter.interfaces.IOnItemClickListener;
import com.fennovel.hddparent.pages.entity.kaoqin.JlBean;
import com.fennovel.hddparent.tools.NonFastClickListener;

public class JlAdapter extends BaseQuickAdapter<JlBean, BaseViewHolder> {
    /**
     * Kept only to reach Resources in convert; the string and colour lookups depend on it being
     * non-null.
     */
    public Context mContext;
    public IOnJlItemClickListener onJlItemClickListener;


    public JlAdapter(Context context) {
        super(R.layout.adapter_qj_item);
        mContext = context;
    }

    public void setOnJlItemClickListener(IOnJlItemClickListener onJlItemClickListener) {
        this.onJlItemClickListener = onJlItemClickListener;
    }

    @Override
    public void convert(BaseViewHolder holder, JlBean item) {
        Resources resources = mContext.getResources();
        // Grade and class are joined with no separator, so the row reads name, then "(" + grade +
        // class + ")".
        holder.setText(R.id.tv_student_info, item.getStudentName() + " (" + item.getGradeName() + item.getClassName() + ")");
        //  病假 / 事假
        holder.setText(R.id.tv_qj_type, resources.getString(R.string.qj_type, TextUtils.equals(item.getType(), "sick") ? resources.getString(R.string.qj_bj) : resources.getString(R.string.qj_sj)));
        //  开始时间（年月日+上午/下午）至 结束时间（年月日+上午/下午）
        String st = item.getStartType() == 0 ? resources.getString(R.string.qj_shangwu) : resources.getString(R.string.qj_xiawu);
        // Only a type value of 0 maps to the morning string; every other value maps to afternoon.
        // In the same way, only an exact "sick" gives the sick-leave label (TextUtils.equals is
        // null-safe), and anything else, null included, gives personal leave.
        String et = item.getEndType() == 0 ? resources.getString(R.string.qj_shangwu) : resources.getString(R.string.qj_xiawu);
        // Keeps the first 10 characters of each time and swaps dashes for dots, so a "yyyy-MM-dd
        // ..." prefix becomes "yyyy.MM.dd". A time shorter than 10 characters throws
        // StringIndexOutOfBoundsException.
        holder.setText(R.id.tv_qj_time, resources.getString(R.string.qj_date, item.getStartTime().substring(0, 10).replace("-", ".") + " " + st + " - " + item.getEndTime().substring(0, 10).replace("-", ".") + " " + et));
        //家长申请时间
        holder.setText(R.id.tv_create, resources.getString(R.string.qj_sq_date, item.getCreateTime()));
        // A status other than 0, 1 or 2 matches no case, so the tag keeps whatever a recycled
        // holder showed before.
        switch (item.getStatus()) {
            case 0://待审核
                holder.setBackgroundResource(R.id.tv_bind_application_tag, R.drawable.shape_wait);
                holder.setTextColor(R.id.tv_bind_application_tag, resources.getColor(R.color.tag_color_wait));
                holder.setText(R.id.tv_bind_application_tag, resources.getString(R.string.qj_tag_wait));
                break;
            case 1://已同意
                holder.setBackgroundResource(R.id.tv_bind_application_tag, R.drawable.shape_agree);
                holder.setTextColor(R.id.tv_bind_application_tag, resources.getColor(R.color.tag_color_agree));
                holder.setText(R.id.tv_bind_application_tag, resources.getString(R.string.qj_tag_agree));
                break;
            case 2://已拒绝
                holder.setBackgroundResource(R.id.tv_bind_application_tag, R.drawable.shape_refuse);
                holder.setTextColor(R.id.tv_bind_application_tag, resources.getColor(R.color.tag_color_refuse));
                holder.setText(R.id.tv_bind_application_tag, resources.getString(R.string.qj_tag_refuse));
                break;
        }
        // A new listener replaces the old one on each bind. The position is read when the click
        // happens rather than captured at bind time, so it follows moves; it can be NO_POSITION
        // (-1) if the row is gone.
        holder.getView(R.id.qj_llt).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (onJlItemClickListener != null) {
                    onJlItemClickListener.onJlItemClick(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    public interface IOnJlItemClickListener extends IOnItemClickListener<JlBean> {
        void onJlItemClick(int pos, JlBean item);
    }
}

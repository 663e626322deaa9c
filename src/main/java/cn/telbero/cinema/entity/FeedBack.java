/*
 * Serializable form for user feedback: user id, feedback text, satisfaction score, contact and
 * remark, all as public fields.
 */
package cn.telbero.cinema.entity;

import java.io.Serializable;

/**
 * 描述：意见反馈实体类
 */

public class FeedBack implements Serializable {


    private static final long serialVersionUID = -8533038895400772202L;

    /**
     * 用户id
     */
    public int user_id;

    /**
     * 反馈内容
     */
    public String content;


    /**
     *  满意度
     */
    public int satisfaction;


    /**
     *  联系方式
     */
    public String phone;


    /**
     * 备注
     */
    public String remark;
}

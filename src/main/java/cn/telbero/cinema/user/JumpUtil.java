/*
 * Maps a medal item's honor type, and for one type also its honor name, to a jump code string;
 * "61" is the result for any type that matches no branch.
 */
package cn.telbero.cinema.user;

import cn.telbero.cinema.user.bean.MedalListBean;

public class JumpUtil {


    //根据勋章类型和名称得到跳转编码
    public static String parseMedalType2Code(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item){
        // The default stays the result when the third type branch matches but neither honor name
        // test succeeds.
        String code="61";
        String typeCode=item.getHonorType();//勋章类型

        String honorName=item.getHonorName();

        if (typeCode.equals("")){
            code="61";
        }else if (typeCode.equals("")){
            code="71";
        }else if (typeCode.equals("")){
            if (honorName.equals("")||honorName.equals("")){
                code="70";
            }else if (honorName.equals("")||honorName.equals("")){
                code="61";
            }
        }else{
            code="61";
        }
        return code;
    }
}

/*
 * Decides whether the user's pumpkin balance covers the pumpkins a title needs, and picks the
 * button label to match: a play-with-pumpkins label when it does, a get-pumpkins label when it
 * does not.
 */
package cn.telbero.cinema.pumpkinplayer.entity;

import cn.telbero.cinema.R;
import cn.welrafen.entity.BaseTipMessage;

/**
 * 版权提示信息
 */

public class CopyrightTipMessage extends BaseTipMessage {

    private int pumpkinCount;//用户南瓜余额
    private int pumpkinNeedCount;//需要的南瓜;

    public int getPumpkinCount() {
        return pumpkinCount;
    }

    public void setPumpkinCount(int pumpkinCount) {
        this.pumpkinCount = pumpkinCount;
    }

    public int getPumpkinNeedCount() {
        return pumpkinNeedCount;
    }

    public void setPumpkinNeedCount(int pumpkinNeedCount) {
        this.pumpkinNeedCount = pumpkinNeedCount;
    }

    public int getBtnText(){
        if (canPlay()){
            return R.string.pumpkin_dot_vod;
        }else {
            return R.string.get_pumpkin;
        }
    }

    /**
     * True only when the balance is nonzero and at least the need; e.g. 5 of 3 plays, 2 of 3 does
     * not, and 0 of 0 does not.
     */
    public boolean canPlay(){
        return !(pumpkinCount < pumpkinNeedCount || pumpkinCount == 0);
    }
}

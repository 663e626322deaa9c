/*
 * Rewrites every constraint that a ConstraintLayout's children make to one target id so that it
 * points at a replacement FrameLayout, which is given the fixed id R.id.root_id. Nothing happens
 * when the parent is not a ConstraintLayout.
 */
package cn.telbero.cinema.view.stateview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.telbero.cinema.R;

/**
 * Redirects constraints of a ConstraintLayout's children that point at the target id to the replacement view.
 */
class ConstraintIdReplacer {
    static public void redirectConstraints(ViewGroup parent, FrameLayout replacement, int targetId) {
        if (parent instanceof ConstraintLayout) {

            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            // Every call gives the replacement this same id, so the constraints rewritten below
            // resolve to it.
            replacement.setId(R.id.root_id);

            int childCount = constraintLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = constraintLayout.getChildAt(i);
                // The cast throws ClassCastException for any child whose layout params are not
                // ConstraintLayout.LayoutParams.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) child.getLayoutParams();

                // A circle-constrained child keeps its other edge constraints unchanged, even when
                // they also name the target.
                if (lp.circleConstraint == targetId) {
                    lp.circleConstraint = R.id.root_id;
                } else {
                    // Within each side only the first matching field changes: if leftToLeft and
                    // leftToRight both equal the target, only leftToLeft is rewritten.
                    if (lp.leftToLeft == targetId) {
                        lp.leftToLeft = R.id.root_id;
                    } else if (lp.leftToRight == targetId) {
                        lp.leftToRight = R.id.root_id;
                    }

                    if (lp.rightToLeft == targetId) {
                        lp.rightToLeft = R.id.root_id;
                    } else if (lp.rightToRight == targetId) {
                        lp.rightToRight = R.id.root_id;
                    }

                    if (lp.startToStart == targetId) {
                        lp.startToStart = R.id.root_id;
                    } else if (lp.startToEnd == targetId) {
                        lp.startToEnd = R.id.root_id;
                    }

                    if (lp.endToStart == targetId) {
                        lp.endToStart = R.id.root_id;
                    } else if (lp.endToEnd == targetId) {
                        lp.endToEnd = R.id.root_id;
                    }

                    if (lp.topToTop == targetId) {
                        lp.topToTop = R.id.root_id;
                    } else if (lp.topToBottom == targetId) {
                        lp.topToBottom = R.id.root_id;
                    }

                    if (lp.bottomToTop == targetId) {
                        lp.bottomToTop = R.id.root_id;
                    } else if (lp.bottomToBottom == targetId) {
                        lp.bottomToBottom = R.id.root_id;
                    }

                    // Ids that do not match are left as they are, so constraints to other siblings
                    // still hold.
                    if (lp.baselineToBaseline == targetId) {
                        lp.baselineToBaseline = R.id.root_id;
                    }
                }
            }
        }
    }
}

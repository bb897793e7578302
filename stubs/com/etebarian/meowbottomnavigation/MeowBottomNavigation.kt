// Stand-in for the MeowBottomNavigation library, which no registry here serves: only what MainActivity
// calls. Items show as their icons in a row, the selected one on a coloured background.
package com.etebarian.meowbottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout

class MeowBottomNavigation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    class Model(val id: Int, val icon: Int)

    private var selectedId = -1
    private var onClickMenu: (Model) -> Unit = {}
    private var onReselect: (Model) -> Unit = {}

    fun add(model: Model) {
        val item = ImageView(context)
        item.setImageResource(model.icon)
        item.tag = model.id
        item.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        item.setOnClickListener {
            if (model.id == selectedId) {
                onReselect(model)
            } else {
                show(model.id)
                onClickMenu(model)
            }
        }
        addView(item)
        show(selectedId)
    }

    /** Selects [id]; it may come before the item with that id is added. */
    fun show(id: Int) {
        selectedId = id
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(if (getChildAt(i).tag == id) 0xFFFFE082.toInt() else 0)
        }
    }

    fun setOnClickMenuListener(listener: (Model) -> Unit) {
        onClickMenu = listener
    }

    fun setOnReselectListener(listener: (Model) -> Unit) {
        onReselect = listener
    }
}

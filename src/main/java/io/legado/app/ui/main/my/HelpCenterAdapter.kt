/*
 * Shows the help center's questions and answers, one row each, straight from the list given at
 * construction; a null list yields no rows.
 */
package io.legado.app.ui.main.my

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrovex.calculator.novel.R
import io.legado.app.bean.ProblemBean

/** The help center's questions, each with its answer. */
class HelpCenterAdapter(private val list: List<ProblemBean.ListBean>?, private val context: Context) :
    RecyclerView.Adapter<HelpCenterAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val question: TextView = view.findViewById(R.id.tv_question)
        val answer: TextView = view.findViewById(R.id.tv_answer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_help_center, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The !! holds because RecyclerView binds only positions below getItemCount, which is 0
        // when the list is null.
        val item = list!![position]
        holder.question.text = item.title
        holder.answer.text = item.content
    }

    override fun getItemCount() = list?.size ?: 0
}

/*
 * Exposes group suggestion categories as LiveData that reloads whenever the trigger emits. Each
 * trigger value is switch-mapped to a fresh repository request. Every resource that request emits
 * is then converted into a GroupSuggestionCategoryModel, and any error is kept. Screens post to
 * getTrigger and observe getGroupSuggestions.
 */
package app.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.ResourceError
import com.evleza.production.data.api.models.GroupSuggestionCategoryListDataModel
import com.evleza.production.data.repos.CartRepository
import com.evleza.production.modules.group.models.GroupSuggestionCategoryModel

import app.ui.TriggerLiveData
import app.ui.base.CartViewModel

class GroupSuggestionViewModel : CartViewModel {
    private val trigger: TriggerLiveData<Unit> = TriggerLiveData()
    private val groupSuggestions: LiveData<Resource<GroupSuggestionCategoryModel>>

    constructor() {
        // switchMap drops the previous request's LiveData when the trigger fires again, so only
        // the latest load feeds the map step.
        groupSuggestions = trigger.switchMap { unitObject: Unit ->
                loadGroupSuggestions(
                    unitObject
                )
            }.map { input: Resource<GroupSuggestionCategoryListDataModel> ->
            toSuggestionResource(
                input
            )
        }
    }

    private fun loadGroupSuggestions(input: Unit): LiveData<Resource<GroupSuggestionCategoryListDataModel>> {
        return CartRepository.getInstance().getGroupSuggestionList()
    }

    /**
     * Builds a new Resource whose data is null when the input has none; the error is passed
     * through unchanged, so a response carrying both keeps both.
     */
    private fun toSuggestionResource(a: Resource<GroupSuggestionCategoryListDataModel>): Resource<GroupSuggestionCategoryModel> {
        val data: GroupSuggestionCategoryModel? =
            a.getData()?.let {
                val groupSuggestion = GroupSuggestionCategoryModel()
                groupSuggestion.convert(it)
                groupSuggestion
            }
        val error: ResourceError? = a.getError()
        return Resource(data, error)
    }

    fun getGroupSuggestions(): LiveData<Resource<GroupSuggestionCategoryModel>> {
        return groupSuggestions
    }

    fun getTrigger(): TriggerLiveData<Unit> {
        return trigger
    }
}

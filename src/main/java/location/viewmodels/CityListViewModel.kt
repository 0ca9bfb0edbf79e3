/*
 * Loads the city list when cityTrigger fires by switching to the repository's city LiveData and
 * wrapping each emitted Resource into one CityLocationModel, with the error kept alongside.
 * Nothing loads until the trigger fires and getCityList2's result is observed.
 */
package location.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.api.models.CityLocationDataModel
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.modules.location.models.CityLocationModel

class CityListViewModel : CartViewModel() {

    val cityTrigger = TriggerLiveData<Unit>()

    private val cityList = cityTrigger.switchMap {
        loadCities(it!!)
    }.map {
        mapCityResource(it!!)
    }

    fun getCityList2(): LiveData<Resource<CityLocationModel>> {
        return cityList
    }

    private fun loadCities(unused: Unit): LiveData<Resource<List<CityLocationDataModel.CityDataModel>>> {
        return LocationsRepository.getInstance().getCityList()
    }


    /**
     * A null list gives a Resource with a null model and the same error. Any non-null list, even
     * an empty one, becomes a new model holding all of its cities.
     */
    private fun mapCityResource(res: Resource<*>): Resource<CityLocationModel> {
        val models = res.data as List<CityLocationDataModel.CityDataModel>?
        var model: CityLocationModel? = null
        if (models != null) {
            model = CityLocationModel()
            model.addCities(models)
        }

        return Resource(model, res.error)
    }

}

package location.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.ui.TriggerLiveData
import app.ui.base.CartViewModel
import com.evleza.production.data.api.Resource
import com.evleza.production.data.repos.LocationsRepository
import com.evleza.production.modules.location.models.CityLocationModel

class CityListViewModel : CartViewModel() {

    val cityTrigger = TriggerLiveData<Unit>()

    /**
     * Each trigger re-reads the repository's city list. switchMap stops observing the previous
     * source.
     */
    private val cityList = cityTrigger.switchMap {
        loadCities(it!!)
    }.map {
        mapCityResource(it!!)
    }

    fun getCityList2(): LiveData<Resource<CityLocationModel>> {
        return cityList
    }

    private fun loadCities(unused: Unit): LiveData<Resource<List<CityLocationModel>>> {
        return LocationsRepository.getInstance().cityList
    }


    /**
     * Wraps the whole list in one CityLocationModel. Null data leaves the model null, and only the
     * error is carried over.
     */
    private fun mapCityResource(res: Resource<*>): Resource<CityLocationModel> {
        val models: List<CityLocationModel>? = res.data as List<CityLocationModel>?
        var model: CityLocationModel? = null
        if (models != null) {
            model = CityLocationModel()
            model.cities = models
        }

        return Resource(model, res.error)
    }

}

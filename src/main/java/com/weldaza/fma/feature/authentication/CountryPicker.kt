package com.weldaza.fma.feature.authentication

import android.widget.ArrayAdapter
import android.widget.Spinner
import app.visit.Country

/** A spinner of [countries] by name, at [selected]; the code of the picked country, or null. */
internal class CountryPicker(private val spinner: Spinner) {
    private var countries: List<Country> = emptyList()

    fun show(countries: List<Country>, selected: Country?) {
        this.countries = countries
        // Spinner positions match countries indexes, which selectedCode relies on.
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, countries.map { it.name })
        selected?.let { spinner.setSelection(countries.indexOf(it)) }
    }

    /**
     * Null before show, or when nothing is selected (position -1).
     */
    val selectedCode: String?
        get() = countries.getOrNull(spinner.selectedItemPosition)?.code
}

/*
 * A theme application's id and title; Settings.fromJson requires both for each
 * themeOptions.applications entry.
 */
package co.belvirex.commondomain.themeoptions

data class Application(val id: String, val title: String)

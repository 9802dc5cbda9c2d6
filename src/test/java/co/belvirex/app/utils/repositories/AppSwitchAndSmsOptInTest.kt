/*
 * Tests how AppSwitchRepository picks the current application from the settings' applications and
 * the app id saved in PreferencesHelper, that resetApplication clears the saved user token, and
 * that SmsOptInRepository reports its frequency only for an enabled sms_opt_in integration.
 * updateSettings replaces the loaded settings by copying them, so each change applies to the
 * repository calls that follow it.
 */
package co.belvirex.app.utils.repositories

import co.belvirex.app.models.user.UserToken
import co.belvirex.app.updateSettings
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.app.utils.repositories.appswitch.AppSwitchRepository
import co.belvirex.app.utils.repositories.attentive.SmsOptInRepository
import co.belvirex.app.utils.repositories.user.UserRepository
import co.belvirex.commondomain.settings.IntegrationSettings
import co.belvirex.commondomain.settings.ThemeOptions
import co.belvirex.commondomain.themeoptions.Application

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Both repositories read the settings that the Application loaded from its asset. */
@RunWith(RobolectricTestRunner::class)
class AppSwitchAndSmsOptInTest {
    private val preferences = PreferencesHelper.getInstance()

    private fun setApplications(applications: List<Application>) =
        updateSettings { it.copy(themeOptions = ThemeOptions(applications)) }

    @Test
    fun applicationsFromSettingsWithTheSavedOneCurrent() {
        // With no saved id, the default application 1D8AOMXjGj is current.
        assertEquals(listOf("1D8AOMXjGj", "Q7tR2pXb9L"), AppSwitchRepository.getApplications().map { it.id })
        assertEquals("1D8AOMXjGj", AppSwitchRepository.getCurrentApplication()?.id)
        assertTrue(AppSwitchRepository.isCurrentApp("1D8AOMXjGj"))

        // Saving the other id makes it current, with title EU.
        preferences.appId = "Q7tR2pXb9L"

        assertEquals("EU", AppSwitchRepository.getCurrentApplication()?.title)
        assertEquals("Q7tR2pXb9L", AppSwitchRepository.getCurrentAppId())
        assertTrue(AppSwitchRepository.isCurrentApp("Q7tR2pXb9L"))
        assertFalse(AppSwitchRepository.isCurrentApp("1D8AOMXjGj"))
    }

    @Test
    fun unknownSavedIdFallsBackToTheDefaultButStaysCurrent() {
        // An id matching no application falls back to the default application, yet isCurrentApp
        // and getCurrentAppId still report the saved id.
        preferences.appId = "gone"

        assertEquals("1D8AOMXjGj", AppSwitchRepository.getCurrentApplication()?.id)
        assertTrue(AppSwitchRepository.isCurrentApp("gone"))
        assertFalse(AppSwitchRepository.isCurrentApp("1D8AOMXjGj"))
        assertEquals("gone", AppSwitchRepository.getCurrentAppId())
    }

    @Test
    fun blankSavedIdCountsAsTheDefault() {
        // A whitespace-only id is treated like no id.
        preferences.appId = " "

        assertEquals("1D8AOMXjGj", AppSwitchRepository.getCurrentAppId())
        assertTrue(AppSwitchRepository.isCurrentApp("1D8AOMXjGj"))
    }

    @Test
    fun withoutTheDefaultTheFirstIsCurrentAndWithoutApplicationsNone() {
        // When the default id is absent the first application, b, is current; with no applications
        // there is none.
        setApplications(listOf(Application("b", "B"), Application("c", "C")))
        assertEquals("b", AppSwitchRepository.getCurrentApplication()?.id)

        setApplications(emptyList())
        assertTrue(AppSwitchRepository.getApplications().isEmpty())
        assertNull(AppSwitchRepository.getCurrentApplication())
    }

    @Test
    fun resetApplicationSignsTheUserOut() {
        // A token expiring a minute from now counts as signed in until the reset clears it.
        preferences.userToken = UserToken("token", System.currentTimeMillis() + 60_000)
        assertTrue(UserRepository.isUserLoggedIn)

        AppSwitchRepository.resetApplication()

        assertNull(preferences.userToken)
        assertFalse(UserRepository.isUserLoggedIn)
    }

    @Test
    fun smsOptInIsOnWithItsFrequencyOnlyWhenAnEnabledIntegrationIsSet() {
        // The loaded settings enable sms_opt_in with frequency 7; a disabled entry with frequency
        // 3 gives false and a null frequency.
        assertTrue(SmsOptInRepository().isEnabled())
        assertEquals(7, SmsOptInRepository().getFrequency())

        updateSettings { it.copy(integrations = listOf(IntegrationSettings("sms_opt_in", false, 3))) }

        assertFalse(SmsOptInRepository().isEnabled())
        assertNull(SmsOptInRepository().getFrequency())
    }
}

/*
 * Contract the hosting activity implements so game code can switch pages and screens, toggle ads
 * and high-score controls, read input text, reach Context and Resources, and persist a settings
 * string.
 */
package caltalio;

import android.content.Context;
import android.content.res.Resources;

import gallelor.android.TelaMaluca;

public interface GenericMainGame {

	public abstract void gotoPage(String page);
	
	public abstract String getTextFromInput();
	public abstract void hideHighScoreStuff();
	public abstract void showHighScoreStuff();
	public abstract void hideAds();
	public abstract void showAds();
	public abstract void refreshAd();
	public abstract Context getContext();
	public abstract Resources getResources();
	public abstract void changeTela( TelaMaluca novaTela );

	public abstract void WriteSettings(String data);
	public abstract String ReadSettings();
}

/*
 * Stand-in for the maker's toolkit (toolkit300), which is served nowhere: the callbacks that the
 * licence layer makes on the product's application class.
 */
package com.braderen.toolkit300.activation;

public interface IApplication
{
	void extractFiles();

	void launchProduct();

	void initializePortNumAndMsg();

	void showAboutBox();

	void showPrefsBox();

	boolean isShowPreferencesOption();

	void handleNewAppRequest(String message);

	void exitApplication();
}

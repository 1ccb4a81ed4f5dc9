/*
 * Mirrors an advert response: a status string and one nested Response describing the advert image,
 * target link, display time and close-button settings.
 */
package com.lornetro.model;

import java.io.Serializable;

public class AdvertPageBean implements Serializable {
	public String status;
	public Response response;

	public Response getResponse() {
		return response;
	}

	/**
	 * Response has only getters, so its private fields can be filled from outside only by
	 * reflection, such as a JSON mapper.
	 */
	public static class Response implements Serializable {
		private String imageUrl;
		private String cancelLocation;
		private String canCancel;
		/**
		 * Display duration is kept as text; parse it before using it as a number.
		 */
		private String timeLong;
		private String toUrl;
		private String adId;
		private String title;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getCancelLocation() {
			return cancelLocation;
		}

		public String getCanCancel() {
			return canCancel;
		}

		public String getTimeLong() {
			return timeLong;
		}

		public String getToUrl() {
			return toUrl;
		}

		public String getAdId() {
			return adId;
		}

		public String getTitle() {
			return title;
		}
	}
}

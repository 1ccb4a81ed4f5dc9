package com.lornetro.model;

import java.io.Serializable;

public class AdvertPageBean implements Serializable {
	public String status;
	public Response response;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Response getResponse() {
		return response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	public static class Response implements Serializable {
		private String imageUrl;
		private String cancelLocation;
		private String canCancel;
		private String timeLong;
		private String toUrl;
		private String adId;
		private String title;

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getCancelLocation() {
			return cancelLocation;
		}

		public void setCancelLocation(String cancelLocation) {
			this.cancelLocation = cancelLocation;
		}

		public String getCanCancel() {
			return canCancel;
		}

		public void setCanCancel(String canCancel) {
			this.canCancel = canCancel;
		}

		public String getTimeLong() {
			return timeLong;
		}

		public void setTimeLong(String timeLong) {
			this.timeLong = timeLong;
		}

		public String getToUrl() {
			return toUrl;
		}

		public void setToUrl(String toUrl) {
			this.toUrl = toUrl;
		}

		public String getAdId() {
			return adId;
		}

		public void setAdId(String adId) {
			this.adId = adId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}

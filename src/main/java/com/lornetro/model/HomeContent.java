/*
 * Status plus a list of posts, each with cover image, name, content, time, detail link, id and
 * share text, all public strings.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

public class HomeContent implements Serializable {
	public String status;
	public List<Response> response;

	public static class Response implements Serializable {
		public String coverPicurl;
		public String postName;
		public String postContent;
		public String postTime;
		public String detailUrl;
		public String postId;
		public String shareContent;
	}
}

package entities;

/**
 * One game of the catalogue. GameParser fills it through the setters named after the JSON fields;
 * descriptions holds the JSON array of per-language texts, description the chosen one.
 */
public class GameItem {
	private String title;
	private String type;
	private String link;
	private String thumb;
	private String teaserBig;
	private String rating;
	private String descriptions;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getTeaserBig() {
		return teaserBig;
	}

	public void setTeaserBig(String teaserBig) {
		this.teaserBig = teaserBig;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

package cancellation

typealias CancelClassParams = app.request.CancelClassParam
